package chat

import kotlinx.coroutines.flow.b0_2
import app.ui.message.MessageUi
import app.sheet.BaseContract

/**
 * Operations a chat screen calls; messages and unread ids are observed, not fetched.
 */
interface ChatInteractorContract : BaseContract {
    fun observeMessages(): b0_2<List<MessageUi>>
    fun observeUnreadIds(): b0_2<List<Int>>

    fun setInputText(text: String)
    fun clearInput()

    fun setUnreadCount(count: Int)
    fun sendMessage(message: MessageUi)
}
