/*
 * Chat screen that wires a message list, a text input and a toolbar to the chat view model.
 * Messages flow from the view model into the adapter. The adapter's unread ids and clicked items
 * flow back to the view model. Typed text is handed over through `setInputText` on send. The
 * single adapter instance is shared by the list, the scroll observer and the event subscriptions.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.R
import app.preview.MessageAdapter
import app.theme.hideKeyboard
import app.theme.showKeyboard
import chat.ChatInteractorContract
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import decoration.SpacingDecoration
import ui.binding.ChatBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class ChatView(
    viewBinding: ChatBinding,
    viewModel: ChatInteractorContract,
    context: Context,
) : BaseFrameLayout<ChatBinding, ChatInteractorContract>(viewBinding, viewModel, context) {

    private val adapter = MessageAdapter()

    override fun onCreate() {
        super.onCreate()

        with(binding.toolbar) {
            setTitle(R.string.view_chat_toolbar_title)
            setOnBackClickListener {
                // Leaving the chat clears the pending input in the view model.
                viewModel.clearInput()
            }
        }

        with(binding.recyclerView) {
            adapter = this@ChatView.adapter
            // With no item animator, list updates and rebinds appear without change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                SpacingDecoration(
                    com.intuit.sdp.R.dimen._20sdp,
                    com.intuit.sdp.R.dimen._20sdp,
                    com.intuit.sdp.R.dimen._11sdp,
                    com.intuit.sdp.R.dimen._11sdp,
                    context,
                    true
                )
            )
        }

        // Registered before the messages subscription, so the first submitted list already
        // scrolls. For example, inserting into a list of 5 scrolls to position 4, the newest
        // message.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
            }
        })

        // The adapter's unread id value is converted with `toInt` and passed on as the unread
        // count.
        observe(adapter.unreadIds) { viewModel.setUnreadCount(it.toInt()) }
        observe(adapter.clickedItems) { viewModel.sendMessage(it) }
        binding.sendButton.setOnClickListener {
            // The text is read before the field is cleared; the reverse order would send an empty
            // string.
            viewModel.setInputText(binding.etViewChatMessage.text.toString())
            binding.etViewChatMessage.text?.clear()
        }

        // Show the keyboard for the message input after a short delay
        scope.launch {
            delay(100)
            binding.etViewChatMessage.showKeyboard()
        }

        observe(viewModel.observeMessages()) { adapter.submitList(it) }
        observe(viewModel.observeUnreadIds()) { indexes ->
            if (indexes.isNotEmpty()) {
                adapter.notifyItemRangeChanged(indexes.last(), indexes.size)
            }
        }
    }

    /**
     * Repeats the send button's steps on the binding given as an argument; the View argument is
     * not read.
     */
    fun onSendClicked(chat: ChatBinding, v: View?) {
        viewModel.setInputText(chat.etViewChatMessage.text.toString())
        chat.etViewChatMessage.text?.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the keyboard that was shown on create, so it does not outlive the screen.
        hideKeyboard()
    }
}
