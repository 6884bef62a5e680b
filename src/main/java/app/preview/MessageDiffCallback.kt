/*
 * Lets ListAdapter diff message lists: items match by messageId, and a matched item is redrawn
 * only when equals reports a change.
 */
package app.preview

import androidx.recyclerview.widget.DiffUtil
import app.ui.message.MessageUi

class MessageDiffCallback : DiffUtil.ItemCallback<MessageUi>() {

    override fun areContentsTheSame(oldItem: MessageUi, newItem: MessageUi): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: MessageUi, newItem: MessageUi): Boolean {
        return oldItem.messageId == newItem.messageId
    }
}
