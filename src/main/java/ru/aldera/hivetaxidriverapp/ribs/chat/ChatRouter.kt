package ru.aldera.hivetaxidriverapp.ribs.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.ViewGroupContract
import chat.ChatComponent
import chat.ChatInteractor
import ui.binding.ChatBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class ChatRouter(
    component: ChatComponent,
) : BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // The component must also be a ChatInteractor, or this cast throws.
        return ChatView(ChatBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false), component as ChatInteractor, parentViewGroup.context)
    }

    /**
     * Calls Navigation.back on this router before returning true.
     */
    override fun shouldReattach(): Boolean {
        Navigation.back(this)
        return true
    }
}
