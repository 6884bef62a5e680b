package models

/**
 * A country of the server's country list: its ISO code (name) and phone mask ('X' a digit).
 */
class ChatInfo {
    @JvmField
    var name: String = ""

    @JvmField
    var mask: String? = null
}
