/*
 * Lists saved filter templates in a RecyclerView, plus a separate item for creating a new one. It
 * uses a ListAdapter, so each submitted list is diffed with FilterItemDiffCallback.
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the two view types,
 * because binding casts the holder by item class. Clicks are not handled here; each one is passed
 * by template id to a callback given in the constructor.
 */
package ui.filters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.R
import filtermodel.FilterListItem
import ui.binding.ItemTemplateBinding
import ui.binding.SingleLayoutBinding

class FilterAdapter(
    private val onEditFilter: (id: Long) -> Unit,
    private val onDeleteFilter: (id: Long) -> Unit,
    private val onSelectFilter: (id: Long) -> Unit,
    val onCreateFilter: () -> Unit,
) : ListAdapter<FilterListItem, RecyclerView.ViewHolder>(FilterItemDiffCallback()) {

    // View type 0 is a saved template, 1 is the "new template" item
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is FilterListItem.FilterTemplateItem -> 0
            else -> 1
        }

    /**
     * Holder for a saved template row. bindTemplate can run many times on one holder as rows are
     * recycled, so it resets every listener and text on each call.
     */
    inner class TemplateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemTemplateBinding.bind(view)

        fun bindTemplate(template: FilterListItem.FilterTemplateItem) {
            binding.checkBox.isChecked = template.isActive
            binding.container.setOnClickListener { onEditFilter(template.id) }
            binding.deleteButton.setOnClickListener { onDeleteFilter(template.id) }
            binding.selectButton.setOnClickListener { onSelectFilter(template.id) }

            binding.apply {
                // Blank names, including whitespace-only ones, fall back to a placeholder string.
                nameText.text = if (!template.name.isBlank())
                    template.name else nameText.resources.getString(R.string.view_filters_editor_no_name)

                val distance = template.distance
                // The cost field is read under the name address and shown as it is.
                val address = template.cost
                val paymentType = template.paymentType

                val context = this.root.context
                // Joins the present parts with " / ". For example, distance "5", cost "10" and
                // paymentType false give "5" plus the km label, then " / 10 / " and the short cash
                // label.
                val sb = StringBuilder()

                if (distance != null && !distance.isBlank()) {
                    sb.append("$distance ${context.getString(R.string.km)}")
                }
                if (address != null && !address.isBlank()) {
                    if (sb.isNotEmpty()) sb.append(" / ")
                    sb.append(address)
                }
                // A null value hides the payment part; false picks the cash label and true picks
                // the cashless one.
                if (paymentType != null) {
                    if (sb.isNotEmpty()) sb.append(" / ")
                    sb.append(
                        context.getString(
                            when (paymentType) {
                                false -> R.string.view_filters_cash_short
                                else -> R.string.view_filters_cashless_short
                            }
                        )
                    )
                }
                // If no part was added, the row shows a not-available string instead of blank
                // text.
                detailsText.text = (if (sb.isBlank()) context.getString(R.string.view_filters_not_available) else sb.toString())
            }
        }
    }

    /**
     * Holder for the create-template item; a click anywhere on its root calls onCreateFilter.
     */
    inner class NewTemplateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = SingleLayoutBinding.bind(view)

        fun bind() {
            binding.rootLayout.setOnClickListener { onCreateFilter() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        // View type 0 comes only from FilterTemplateItem, and every other view type gets the
        // new-template layout.
        return if (viewType == 0) {
            TemplateViewHolder(inflater.inflate(R.layout.item_template, parent, false))
        } else {
            NewTemplateViewHolder(inflater.inflate(R.layout.item_new_template, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType sending FilterTemplateItem to type 0 and everything
        // else to type 1. A subtype other than these two would get a holder but no binding.
        when (val item = getItem(position)) {
            is FilterListItem.FilterTemplateItem -> (holder as TemplateViewHolder).bindTemplate(
                item
            )
            is FilterListItem.AddItem -> (holder as NewTemplateViewHolder).bind()
        }
    }
}
