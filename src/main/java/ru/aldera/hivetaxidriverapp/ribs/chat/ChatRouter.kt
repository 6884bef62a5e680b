/*
 * Builds the chat screen's view from its inflated binding and the router's view model, and goes
 * back through the navigation when asked to reattach. It also raises a system notification for
 * incoming messages.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.ViewGroupContract
import chat.ChatComponent
import chat.ChatInteractor
import chat.ChatInteractorContract
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import by.bertel.berteldriver.R
import ui.binding.ChatBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class ChatRouter(
    component: ChatComponent,
) : BaseViewRouter<ChatView, ChatInteractorContract, ChatInteractor, ChatComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        return ChatView(ChatBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false), viewModel, parentViewGroup.context)
    }

    override fun shouldReattach(): Boolean {
        Navigation.back(this)
        return true
    }

    /**
     * A passenger's message while the driver is not on the chat: a notification under the order's id (the one the
     * driver service cancels).
     */
    fun onNVMessage(orderId: Long) {
        val context = Navigation.context
        // Auto-cancel removes the notification once tapped; no content intent is set, so tapping
        // opens nothing.
        val notification = NotificationCompat.Builder(context, "by.bertel.berteldriver")
            .setSmallIcon(R.drawable.ic_chat_send)
            .setContentTitle(context.getString(R.string.view_chat_new_message))
            .setAutoCancel(true)
            .build()
        // The Long id is narrowed to Int by keeping its low 32 bits, so 4294967297 becomes 1. A
        // second message for the same order reuses the id and replaces the earlier notification
        // rather than adding another.
        NotificationManagerCompat.from(context).notify(orderId.toInt(), notification)
    }
}
