/*
 * Appends each given Message whose id no target entry already has, converted by
 * mapper.toMessageUI; existing entries stay unchanged and input order is kept.
 */
package chat

import app.ui.message.MessageUi
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.Message

class AddMissingMessagesUpdate(
    private val messages: List<Message>,
    private val mapper: ChatInteractor,
) : (MutableList<MessageUi>) -> Unit {
    override fun invoke(target: MutableList<MessageUi>) {
        messages.forEach { message ->
            if (!target.any { it.messageId == message.id }) {
                target.add(mapper.toMessageUI(message))
            }
        }
    }
}
