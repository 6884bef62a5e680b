/*
 * Shows a prebuilt list of headers and tickets. The view type picks a plain header view or a
 * binding-backed TicketHolder, and binding fills each ticket's texts, tag icons, highlight and
 * click listener.
 */
package historylist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.R
import tickets.ListItem
import ui.binding.ClientTicketBinding

/**
 * The driver's tickets: a header (view type 0) above the active and the closed ones, and the tickets
 * (view type 1). A tap on a ticket hands on whether it is active and its id.
 */
class HitchhikeHistoryAdapter(
    private val items: List<ListItem>,
    val onTicketClick: (isActive: Boolean, ticketId: Long) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].itemId

    /**
     * Anything that is not a Ticket counts as a header, type 0.
     */
    override fun getItemViewType(position: Int) = if (items[position] is ListItem.Ticket) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            TicketHolder(ClientTicketBinding.inflate(inflater, parent, false))
        } else {
            // The header layout's root must be a TextView, because onBindViewHolder casts itemView
            // to one.
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_prinono_history_header, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder cast matches the item because getItemViewType gave this same item its type.
        when (val item = items[position]) {
            is ListItem.Header -> (holder.itemView as TextView).setText(
                if (item.isActive) R.string.prinono_history_active else R.string.prinono_history_closed
            )
            is ListItem.Ticket -> (holder as TicketHolder).bind(item)
        }
    }

    inner class TicketHolder(private val binding: ClientTicketBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ListItem.Ticket) {
            binding.dateText.text = item.date
            binding.originText.text = item.origin
            binding.destinationText.text = item.destination
            binding.costText.text = item.cost
            // Each icon is set to visible or gone on every bind, so a recycled holder does not
            // keep an earlier ticket's icons.
            binding.passengerIcon.visibility = if (item.tags.isPassenger) View.VISIBLE else View.GONE
            binding.cargoIcon.visibility = if (item.tags.isCargo) View.VISIBLE else View.GONE
            binding.packageIcon.visibility = if (item.tags.isPackage) View.VISIBLE else View.GONE
            // A ticket the screen was opened for stays marked while isNewItem is set.
            binding.root.isActivated = item.isNewItem
            // The lambda captures this item, so a click reports the ticket bound to the holder
            // most recently.
            binding.root.setOnClickListener { onTicketClick(item.isActive, item.itemId) }
        }
    }
}
