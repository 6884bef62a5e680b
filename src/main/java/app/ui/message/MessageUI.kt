/*
 * Message display model whose delivery state and read flag can change after creation.
 */
package app.ui.message

data class MessageUi(
    val id: Long,
    val owner: MessageOwner,
    val text: String,
    val printableTime: String?,
    var state : MessageState = MessageState.DELIVERED,
    var wasRead : Boolean = false
) {
    val messageId: Long get() = id

    enum class MessageState {
        DELIVERED,
        DELIVERING,
        NOT_DELIVERED
    }
    enum class MessageOwner{SYSTEM, DRIVER, CLIENT}
}
