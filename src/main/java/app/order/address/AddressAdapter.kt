/*
 * Shows the points of an order's route as a list, one row per Address. setItems replaces the whole
 * list and redraws every row. Each row picks a pickup, finish or ordinary point icon. For the
 * first point only, a row shows comment, apartment and tags sections, and each section is hidden
 * when it has no data.
 */
package app.order.address

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.theme.resolveColor
import app.theme.scaleTextSizes
import by.bertel.berteldriver.R
import order.Address
import ui.binding.ItemOrderAddressBinding

/**
 * Адаптер для отображения точек маршрута заказа.
 *
 * @property items список адресов
 */
class AddressAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned copy of the addresses; setItems copies the caller's elements in, so later changes to
     * the caller's list are not seen.
     */
    private val items = mutableListOf<Address>()

    fun setItems(list: List<Address>) {
        with(items) {
            clear()
            addAll(list)
        }
        // Every row is rebound, as no finer change information is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AddressViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_order_address, parent, false)
        )
    }

    /**
     * A single address is never marked last, so it gets the ordinary or pickup icon rather than
     * the finish icon; with three addresses, position 0 is first and position 2 is last.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AddressViewHolder).bind(
            item = items[position],
            first = position == 0,
            last = items.size > 1 && position == items.lastIndex
        )
    }

    /**
     * ViewHolder точки заказа.
     */
    class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemOrderAddressBinding.bind(itemView)

        fun bind(
            item: Address,
            first: Boolean,
            last: Boolean
        ) {
            val context = itemView.context
            scaleTextSizes(binding.tvItemOrderAddressName, binding.tvItemOrderAddressComment, binding.tvItemOrderComment)
            // A null street falls back to the default point label.
            binding.tvItemOrderAddressName.text = item.street ?: context.getString(R.string.WS_o_a_adress_point_default)
            // Pickup wins over last: a pickup point at the end of the route still shows the pickup
            // icon.
            binding.image.setImageResource(
                if (item.isPickup)
                    R.drawable.ic_pickup_point
                else if (last)
                    R.drawable.ic_finish
                else
                    R.drawable.ic_address_point
            )
            // Comment, apartment and tags are shown only for the first point.
            if (first) {
                // Rows are recycled, so each section is explicitly shown or hidden on every bind;
                // otherwise a row would keep a previous address's state.
                item.comment?.let {
                    binding.commentContainer.visibility = View.VISIBLE
                    binding.tvItemOrderAddressComment.text = it
                } ?: run {
                    binding.commentContainer.visibility = View.GONE
                }
                item.apartment?.let {
                    binding.apartmentContainer.visibility = View.VISIBLE
                    binding.tvItemOrderComment.text = it
                } ?: run {
                    binding.apartmentContainer.visibility = View.GONE
                }
                item.tags?.let { tags ->
                    binding.tagsWrapper.visibility = View.VISIBLE
                    // Old tag views are cleared before adding, otherwise a recycled row would
                    // accumulate tags.
                    binding.tagsContainer.removeAllViews()
                    tags.forEach {
                        val context = itemView.context
                        // Each tag gets the themed option color, a text size in pixels from the
                        // 16sdp dimension and a 6sdp left margin.
                        val textView = TextView(context).apply {
                            setTextColor(context.resolveColor(R.attr.color_car_options))
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(com.intuit.sdp.R.dimen._16sdp))
                            includeFontPadding = false
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                setMargins(context.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._6sdp), 0, 0, 0)
                            }
                            text = it
                        }
                        binding.tagsContainer.addView(textView)
                    }
                } ?: run {
                    binding.tagsContainer.removeAllViews()
                    binding.tagsWrapper.visibility = View.GONE
                }
            } else {
                // Rows after the first hide all three sections and drop any tag views left over
                // from an earlier first-row binding.
                binding.commentContainer.visibility = View.GONE
                binding.apartmentContainer.visibility = View.GONE
                binding.tagsContainer.removeAllViews()
                binding.tagsWrapper.visibility = View.GONE
            }
        }
    }
}
