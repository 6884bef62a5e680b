/*
 * Removes the entries MessageIdMatcher accepts for messageId, then appends message at the end of
 * the list.
 */
package chat

import app.ui.message.MessageUi

class AddMessageUpdate(
    private val message: MessageUi,
    private val messageId: Long,
) : (MutableList<MessageUi>) -> Unit {

    override fun invoke(messages: MutableList<MessageUi>) {
        messages.removeAll(MessageIdMatcher(messageId))
        messages.add(message)
    }
}
