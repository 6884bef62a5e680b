/*
 * Operations the chat screen uses to observe messages and failed positions, and to send, resend
 * and mark messages as seen.
 */
package chat

import kotlinx.coroutines.flow.StateFlow
import app.ui.message.MessageUi

interface ChatInteractor2 {
    fun observeMessages(): StateFlow<List<MessageUi>>
    fun sendMessage(messageUi: MessageUi)
    fun onMessageVisible(id: Int)
    fun setInputText(message: String)
    fun clearInput()
    fun observeUnreadIds(): StateFlow<List<Int>>
}
