package chat

import app.ui.message.MessageUi

/** Matches the list's entries that carry the given message id. */
class MessageIdMatcher(private val messageId: Long) : (MessageUi) -> Boolean {
    override fun invoke(message: MessageUi) = message.messageId == messageId
}
