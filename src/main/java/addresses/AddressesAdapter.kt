/*
 * Lists address search results from a list fixed at construction, since nothing here replaces it.
 * Each row shows the name and parent name, and a tap passes the item's id and name to
 * onAddressClick.
 */
package addresses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.R
import items.AddressItem

/** Rows of the prinono address search; a tap hands the address's id and name on. */
class AddressesAdapter(
    private val items: List<AddressItem>,
    val onAddressClick: (id: Long, addressName: String) -> Unit
) : RecyclerView.Adapter<AddressesAdapter.Holder>() {

    /**
     * Both text views are found once per holder, so a bind only sets text.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_prinono_address_name)
        val parent: TextView = view.findViewById(R.id.tv_prinono_address_parent)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_prinono_address, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.parent.text = item.parentName
        // The listener is set again on every bind, so a recycled row reports the item now bound to
        // it.
        holder.itemView.setOnClickListener { onAddressClick(item.id, item.name) }
    }
}
