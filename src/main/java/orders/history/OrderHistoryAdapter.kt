/*
 * Shows a fixed list of ride summaries, given at construction, each row inflated from
 * item_history_order and filled through view binding. Tapping a row passes that ride's rideId to
 * the onItemClick callback.
 */
package orders.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ui.binding.ItemHistoryOrderBinding
import by.bertel.berteldriver.R
import app.ui.ride.RideSummary

class OrderHistoryAdapter(
    private val ordersList: List<RideSummary>,
    val onItemClick: (Long) -> Unit
) : RecyclerView.Adapter<OrderHistoryAdapter.OrderViewHolder>() {

    override fun getItemCount(): Int = ordersList.size

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bindOrder(ordersList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_history_order, parent, false)
        return OrderViewHolder(itemView)
    }

    /**
     * The class is inner so that bindOrder can reach the adapter's onItemClick.
     */
    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemHistoryOrderBinding.bind(itemView)

        fun bindOrder(completedOrder: RideSummary) {
            binding.dateText.text = completedOrder.date
            binding.addressText.text = completedOrder.address
            binding.costText.text = completedOrder.cost

            // Resetting the listener on every bind makes a recycled row report the ride it now
            // shows, not the one it showed before.
            binding.root.setOnClickListener { onItemClick(completedOrder.rideId) }
        }
    }
}
