/*
 * Binds one tab's order rows. setItems swaps in the list and redraws every row, insertItem only
 * signals a new row, and a row tap reports the order's id through onOrderClick.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.R
import model.OrderItem
import ui.binding.ItemOrderBinding

/**
 * Shows one orders tab. It keeps the list it is given (the view model's own), so an update only
 * notifies the changed row.
 */
class OrderListAdapter(private val onOrderClick: (orderId: Long) -> Unit) : RecyclerView.Adapter<OrderListAdapter.OrderViewHolder>() {

    private var items: List<OrderItem> = emptyList()

    fun setItems(items: List<OrderItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * The view argument is ignored; only the order's id is passed on.
     */
    fun onOrderClicked(order: OrderItem, v: View?) = onOrderClick(order.id)

    /**
     * Nothing is added here: the held list, shared with the caller, must already contain the new
     * order at this index.
     */
    fun insertItem(index: Int) = notifyItemInserted(index)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OrderViewHolder(ItemOrderBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false)))

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) = holder.bind(items[position])

    inner class OrderViewHolder(private val binding: ItemOrderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(order: OrderItem) {
            // A null address falls back to the default point text, so the address row always
            // shows.
            binding.address.text = order.address ?: binding.root.context.getString(R.string.WS_o_a_adress_point_default)
            binding.time.show(order.time)
            // The km string is appended to the distance, so 3.2 becomes "3.2 " plus that unit; a
            // null distance hides the row.
            binding.distance.show(order.distance?.let { "$it ${binding.root.context.getString(R.string.km)}" })
            binding.cost.show(order.cost)
            binding.root.setOnClickListener { onOrderClick(order.id) }
        }

        // Sets the text and hides the view on null, so an optional row collapses instead of
        // leaving a blank line.
        private fun android.widget.TextView.show(value: String?) {
            text = value
            visibility = if (value == null) View.GONE else View.VISIBLE
        }
    }
}
