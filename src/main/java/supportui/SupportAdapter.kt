/*
 * Lists support channels in a RecyclerView. Each row is inflated from item_support, wrapped in its
 * view binding, and bound with the item's icon and name. A row tap passes that item to onClick.
 * The item list is fixed at construction.
 */
package supportui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.R
import ui.binding.SupportItemBinding

/** The support channels; a tap hands the row's item to [onClick]. */
class SupportAdapter(private val items: List<SupportItem>, private val onClick: (SupportItem) -> Unit) :
    RecyclerView.Adapter<SupportAdapter.Holder>() {

    class Holder(val binding: SupportItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        SupportItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_support, parent, false))
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.icon.setImageResource(item.icon)
        holder.binding.name.text = item.name
        // Set on every bind so a recycled row reports its current item, not the one it showed
        // before.
        holder.binding.root.setOnClickListener { onClick(item) }
    }
}
