package util

/**
 * Static forms of Kotlin's string functions, as decompiled callers call them.
 */
object StringUtils {
    @JvmStatic
    fun removePrefix(s: String, prefix: String) = s.removePrefix(prefix)

    @JvmStatic
    fun removeSuffix(s: String, suffix: String) = s.removeSuffix(suffix)

    @JvmStatic
    fun split(s: String, delimiters: Array<String>) = s.split(*delimiters)

    @JvmStatic
    fun startsWith(s: String, prefix: String) = s.startsWith(prefix)

    @JvmStatic
    fun isBlank(s: String?) = s.isNullOrBlank()
}
