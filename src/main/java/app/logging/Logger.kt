package app.logging

import timber.log.Timber

/**
 * The app's log: messages and exceptions go to Timber, under the tag set last.
 */
object Logger {
    val instance get() = this

    fun tag(tag: String) = apply { Timber.tag(tag) }

    fun setTag(tag: String) = tag(tag)

    fun logError(e: Throwable, message: String) = Timber.e(e, message)

    fun log(message: String) = Timber.d(message)

    fun log(e: Throwable) = Timber.e(e)

    fun d(e: Throwable) = log(e)

    fun logException(e: Throwable) = log(e)

    fun logWarning(message: String) = Timber.w(message)
}
