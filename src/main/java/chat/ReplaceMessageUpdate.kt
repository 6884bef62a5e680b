/*
 * Applies transform to the first message whose messageId matches and replaces it in place; with no
 * match the list is left unchanged.
 */
package chat

import app.ui.message.MessageUi

class ReplaceMessageUpdate(
    private val messageId: Long,
    private val transform: (MessageUi) -> MessageUi,
) : (MutableList<MessageUi>) -> Unit {
    override fun invoke(list: MutableList<MessageUi>) {
        val index = list.indexOfFirst { it.messageId == messageId }
        if (index != -1) {
            list[index] = transform(list[index])
        }
    }
}
