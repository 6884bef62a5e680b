/*
 * Lists navigator apps, a divider and store entries. getItemViewType maps App, Divider and
 * OtherApp to 0, 1 and 2, creation inflates one layout per type, and binding wires the two click
 * callbacks.
 */
package navigatorapps

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.navigators.items.NavigatorItem
import by.bertel.berteldriver.R

/**
 * The navigator list's adapter: a tap on an installed navigator reports its position as the item id (ids are positions),
 * a tap on a store row reports its position.
 */
class ClickListenerWithAddress(
    private val items: List<NavigatorItem>,
    private val onSelect: (Long) -> Unit,
    private val onMarket: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * The position serves as the id, so an item's id changes when it moves in the list.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getItemViewType(position: Int) = when (items[position]) {
        is NavigatorItem.App -> 0
        NavigatorItem.Divider -> 1
        is NavigatorItem.OtherApp -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> NavigatorsViewHolder(inflater.inflate(R.layout.item_navigator_app, parent, false))
            // The else branch serves type 2, the store rows.
            1 -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_navigator_divider, parent, false)) {}
            else -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_navigator_other_app, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is NavigatorItem.App -> (holder as NavigatorsViewHolder).apply {
                name.text = item.name
                checkBox.isChecked = item.selected
                // adapterPosition is read at click time, not at bind time, so it gives the row's
                // current position; it is NO_POSITION (-1) if the row has already been removed.
                itemView.setOnClickListener { onSelect(holder.adapterPosition.toLong()) }
            }
            is NavigatorItem.OtherApp -> holder.itemView.apply {
                findViewById<AppCompatTextView>(R.id.tv_item_navigator_other_app).text = item.name
                // Store rows report the same live position, as an Int.
                setOnClickListener { onMarket(holder.adapterPosition) }
            }
            // Dividers have nothing to bind.
            NavigatorItem.Divider -> Unit
        }
    }
}
