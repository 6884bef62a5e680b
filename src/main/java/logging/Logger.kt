package logging

import timber.log.Timber

/**
 * The app's log, written through Timber: tag() names the next line, log() writes it.
 */
object Logger {
    fun tag(tag: String) {
        Timber.tag(tag)
    }

    fun log(message: String) = Timber.d(message)
}
