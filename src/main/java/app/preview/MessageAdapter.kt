/*
 * Renders a chat as a RecyclerView list of MessageUi items, using one layout per message owner,
 * and reports events back through two flows. getItemViewType turns the owner into its enum
 * ordinal, and onCreateViewHolder maps that ordinal back to the matching holder, so the two must
 * stay in step. onBindViewHolder fills each holder: driver messages are styled by delivery state
 * and offer a retry tap, and binding a client message marks it read and emits its id. List updates
 * go through ListAdapter, which uses MessageDiffCallback to compare items.
 */
package app.preview

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.R
import events.ValueStore
import events.emit
import kotlinx.coroutines.flow.Flow
import app.ui.message.MessageUi
import app.theme.ThemeColorResolver

class MessageAdapter : ListAdapter<MessageUi, MessageAdapter.MessageViewHolder>(MessageDiffCallback()) {

    /**
     * Common base that lets the adapter be typed on a single holder class; onBindViewHolder finds
     * the concrete subtype with a when on the holder.
     */
    abstract class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class SystemMessageViewHolder(view: View) : MessageViewHolder(view) {
        val messageText: AppCompatTextView = itemView.findViewById(R.id.tv_item_system_message)
        val messageTime: AppCompatTextView = itemView.findViewById(R.id.tv_item_system_message_time)
    }

    class DriverMessageViewHolder(view: View) : MessageViewHolder(view) {
        val messageText: AppCompatTextView = itemView.findViewById(R.id.tv_item_driver_message)
        val bottomText: AppCompatTextView = itemView.findViewById(R.id.tv_item_driver_message_bottom)
        val retryIcon: AppCompatImageView = itemView.findViewById(R.id.iv_item_driver_message_try_reload)
        val progressBar: ProgressBar = itemView.findViewById(R.id.iv_item_driver_message_progress)
    }

    class ClientMessageViewHolder(view: View) : MessageViewHolder(view) {
        val messageText: AppCompatTextView = itemView.findViewById(R.id.tv_item_client_message)
        val messageTime: AppCompatTextView = itemView.findViewById(R.id.tv_item_client_message_time)
    }

    /**
     * Receives the ids of client messages the first time they are bound, and is exposed read-only
     * as unreadMessageIdsOut.
     */
    val unreadIds = ValueStore<Long>()
    /**
     * Receives messages from onMessageClicked and from driver retry taps, and is exposed as
     * clickedMessageOut.
     */
    val clickedItems = ValueStore<MessageUi>()

    val unreadMessageIdsOut: Flow<Long>
        get() = unreadIds
    val clickedMessageOut: Flow<MessageUi>
        get() = clickedItems

    /**
     * Pushes the message into the same stream the retry icon feeds, so collectors of
     * clickedMessageOut see both kinds of click.
     */
    fun onMessageClicked(message: MessageUi, v: View?) = clickedItems.emit(message)

    /**
     * The owner's ordinal serves as the view type; for example, a DRIVER item gets DRIVER.ordinal,
     * which onCreateViewHolder looks up again in MessageOwner.values().
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).owner.ordinal
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        when (holder) {
            is SystemMessageViewHolder -> {
                getItem(position).apply {
                    holder.messageText.text = text
                    holder.messageTime.text = printableTime
                    ViewCompat.setElevation(holder.messageText, 7f)
                }
            }
            is DriverMessageViewHolder -> {
                getItem(position).apply {
                    holder.messageText.text = text
                    ViewCompat.setElevation(holder.messageText, 7f)
                    // The listener is replaced on every bind, so a recycled holder emits the
                    // message it now shows. It is attached for every state, but the icon is
                    // visible only in NOT_DELIVERED.
                    holder.retryIcon.setOnClickListener { clickedItems.emit(this) }
                    // Each branch sets the bottom text, its colour, the bubble tint and both
                    // visibilities, because a recycled holder keeps whatever the previous item
                    // left; a branch that skipped one would show stale UI.
                    when (state) {
                        MessageUi.MessageState.DELIVERED -> {
                            holder.bottomText.text = printableTime
                            holder.bottomText.setTextColor(ThemeColorResolver.resolveColor(holder.itemView.context, R.attr.color_text_secondary))
                            holder.messageText.backgroundTintList =
                                ColorStateList.valueOf(
                                    ThemeColorResolver.resolveColor(holder.itemView.context, R.attr.color_chat_driver_delivered_message)
                                )
                            holder.retryIcon.visibility = View.GONE
                            holder.progressBar.visibility = View.GONE
                        }
                        // DELIVERING and NOT_DELIVERED share the not-delivered tint. They differ
                        // in bottom text, text colour, and whether the progress bar or the retry
                        // icon is shown.
                        MessageUi.MessageState.DELIVERING -> {
                            holder.bottomText.setText(R.string.item_driver_message_msg_delivering)
                            holder.bottomText.setTextColor(ThemeColorResolver.resolveColor(holder.itemView.context, R.attr.color_text_secondary))
                            holder.messageText.backgroundTintList =
                                ColorStateList.valueOf(
                                    ThemeColorResolver.resolveColor(holder.itemView.context, R.attr.color_chat_driver_not_delivered_message)
                                )
                            holder.retryIcon.visibility = View.GONE
                            holder.progressBar.visibility = View.VISIBLE
                        }
                        MessageUi.MessageState.NOT_DELIVERED -> {
                            holder.bottomText.setText(R.string.item_driver_message_msg_is_not_delivered)
                            holder.bottomText.setTextColor(ThemeColorResolver.resolveColor(holder.itemView.context, R.attr.color_error))
                            holder.messageText.backgroundTintList =
                                ColorStateList.valueOf(
                                    ThemeColorResolver.resolveColor(holder.itemView.context, R.attr.color_chat_driver_not_delivered_message)
                                )
                            holder.retryIcon.visibility = View.VISIBLE
                            holder.progressBar.visibility = View.GONE
                        }
                    }
                }
            }
            is ClientMessageViewHolder -> {
                getItem(position).apply {
                    holder.messageText.text = text
                    holder.messageTime.text = printableTime
                    ViewCompat.setElevation(holder.messageText, 7f)
                    // Each client message is reported as read only once
                    if (!wasRead) {
                        wasRead = true
                        unreadIds.emit(messageId)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The when must cover every owner to compile, so a new MessageOwner value needs its own
        // layout and holder here.
        return when (MessageUi.MessageOwner.values()[viewType]) {
            MessageUi.MessageOwner.SYSTEM -> SystemMessageViewHolder(inflater.inflate(R.layout.item_system_message, parent, false))
            MessageUi.MessageOwner.DRIVER -> DriverMessageViewHolder(inflater.inflate(R.layout.item_driver_message, parent, false))
            MessageUi.MessageOwner.CLIENT -> ClientMessageViewHolder(inflater.inflate(R.layout.item_client_message, parent, false))
        }
    }
}
