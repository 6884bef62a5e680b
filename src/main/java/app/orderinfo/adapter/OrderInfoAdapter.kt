/*
 * Shows an order's stops in a RecyclerView, one row each, from a list that setItems replaces
 * whole. A null entry still gets a row, with the no-address text at full opacity, and each text
 * field hides when its value is null or empty.
 */
package app.orderinfo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.StopInfo
import by.bertel.berteldriver.R
import ui.binding.ItemOrderStopBinding

/**
 * The order's stops, one row each: the address, its note and options. A disabled stop is dimmed.
 */
class OrderInfoAdapter : RecyclerView.Adapter<OrderInfoAdapter.StopViewHolder>() {

    private val items = ArrayList<StopInfo?>()

    /**
     * Replaces the whole list and redraws every row.
     */
    fun setItems(items: List<StopInfo?>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StopViewHolder(ItemOrderStopBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_order_stop, parent, false)))

    override fun onBindViewHolder(holder: StopViewHolder, position: Int) = holder.bind(items[position])

    class StopViewHolder(private val binding: ItemOrderStopBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(stop: StopInfo?) {
            binding.title.text = stop?.name ?: binding.root.context.getString(R.string.navi_null_adress_value)
            // Null and enabled stops are drawn at full opacity, and only a disabled stop drops to
            // 0.5.
            binding.root.alpha = if (stop == null || stop.isEnabled) 1f else 0.5f
            binding.code.setText(stop?.code, View.GONE)
            binding.description.setText(stop?.description, View.GONE)
            // Null options are dropped, and a list left empty becomes null so the row hides. For
            // example, [null, "A", "B"] shows "A, B".
            binding.options.setText(stop?.items?.filterNotNull()?.takeIf { it.isNotEmpty() }?.joinToString(", "), View.GONE)
        }

        private fun android.widget.TextView.setText(text: String?, hidden: Int) {
            this.text = text
            visibility = if (text.isNullOrEmpty()) hidden else View.VISIBLE
        }
    }
}
