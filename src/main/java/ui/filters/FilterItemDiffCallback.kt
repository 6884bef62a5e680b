/*
 * Compares filter items by equality for both identity and contents. An item whose fields change is
 * therefore treated as removed and reinserted, not updated in place.
 */
package ui.filters

import androidx.recyclerview.widget.DiffUtil
import filtermodel.FilterListItem

class FilterItemDiffCallback : DiffUtil.ItemCallback<FilterListItem>() {
    override fun areItemsTheSame(oldItem: FilterListItem, newItem: FilterListItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: FilterListItem, newItem: FilterListItem): Boolean {
        return oldItem == newItem
    }
}
