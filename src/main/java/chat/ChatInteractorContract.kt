/*
 * Chat contract that exposes message and unread-id state flows, plus calls to set or clear input,
 * set the unread count and send messages.
 */
package chat

import kotlinx.coroutines.flow.StateFlow
import app.ui.message.MessageUi
import app.sheet.BaseContract

interface ChatInteractorContract : BaseContract {
    fun observeMessages(): StateFlow<List<MessageUi>>
    fun observeUnreadIds(): StateFlow<List<Int>>

    fun setInputText(text: String)
    fun clearInput()

    fun setUnreadCount(count: Int)
    fun sendMessage(message: MessageUi)
}
