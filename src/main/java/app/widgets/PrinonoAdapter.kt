/*
 * Shows a RecyclerView list of TicketItem rows in two kinds: a Draft becomes a filter panel with
 * origin, destination, date, time and tags fields, and a Ticket becomes a card with three tag
 * icons. submitList replaces the backing list and sends DiffUtil updates. getItemViewType picks
 * the holder kind for each row, and the bind methods hand each item to that holder. Which
 * constructor callbacks are null changes the row count and can turn position 0 into an empty
 * placeholder. Filter taps go out through onFilterSelected, and ticket taps go through
 * onClientTicketClick with the ticket id.
 */
package app.widgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ui.binding.ClientTicketBinding
import ui.binding.FilterItemBinding
import by.bertel.berteldriver.R
import app.obnobex.model.ClickAction
import app.obnobex.model.TicketItem
import java.util.Locale
import app.theme.ThemeColorResolver

/**
 * The two callbacks also set the layout. With onClientTicketClick null, at most one row is shown.
 * With onFilterSelected null, position 0 is always an empty placeholder view.
 */
class PrinonoAdapter(
    val onFilterSelected: ((field: Byte, clickListener: ClickAction) -> Unit)? = null,
    val onClientTicketClick: ((client: Long) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        /**
         * This is the view type for Draft rows. onCreateViewHolder matches it as the literal 0,
         * and the ticket and placeholder types are the literals 1 and 2.
         */
        private const val FILTER_TYPE = 0
    }


    /**
     * Positions index straight into this list, and only submitList changes it. When
     * onFilterSelected is null, items[0] is never shown because position 0 is the placeholder.
     */
    private val items: MutableList<TicketItem> = ArrayList()


    fun submitList(list: List<TicketItem>) {
        // The diff must be computed before clear(), because the callback's old list is this same
        // items object. addAll copies the elements, so later changes to the caller's list don't
        // reach the adapter.
        val diff = DiffUtil.calculateDiff(TicketDiffCallback(items, list))
        items.clear()
        items.addAll(list)
        diff.dispatchUpdatesTo(this)
    }


    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    /**
     * Without a ticket-click handler at most one row exists; none while a filter row has no item yet.
     */
    override fun getItemCount(): Int =
        if (onClientTicketClick == null) (if (onFilterSelected != null && items.isEmpty()) 0 else 1) else items.size

    /**
     * Example: with onFilterSelected set and items = [Draft, Ticket], the types are 0 and 1. With
     * onFilterSelected null, position 0 gives 2 without reading items, so an empty list is not
     * indexed there.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            onFilterSelected == null && position == 0 -> 2
            items[position] is TicketItem.Draft -> FILTER_TYPE
            else -> 1
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (onFilterSelected == null && position == 0) {
            return // Placeholder row
        }

        // Only the first payload is looked at. A Draft payload comes from getChangePayload and
        // rebinds the filter row in place. Otherwise super falls back to the full two-argument
        // bind.
        val payload = payloads.firstOrNull()
        if (payloads.isNotEmpty() && payload is TicketItem.Draft) {
            (holder as FilterViewHolder).bind(payload)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * View type 0 inflates the filter layout and 1 the ticket card. Any other value, which is the
     * placeholder type 2, gets a bare View that is never bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> FilterViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_prinono_filter,
                    parent,
                    false
                )
            )
            1 -> TicketViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_prinono_client_ticket,
                    parent,
                    false
                )
            )
            else -> EmptyViewHolder(View(parent.context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (onFilterSelected == null && position == 0) {
            return // Placeholder row
        }

        val item = items[position]

        // A Draft row always got type 0 and so a FilterViewHolder, which makes the cast hold. An
        // item that is neither Draft nor Ticket gets a TicketViewHolder but is left unbound.
        if (item is TicketItem.Draft) {
            (holder as FilterViewHolder).bind(item)
        } else if (item is TicketItem.Ticket) {
            (holder as TicketViewHolder).bind(item)
        }
    }


    inner class TicketViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding: ClientTicketBinding = ClientTicketBinding.bind(itemView)


        /**
         * Every view is set on each call, in both branches, because holders are recycled between
         * tickets and must not keep a previous ticket's icons or click target.
         */
        fun bind(item: TicketItem.Ticket) {
            binding.dateText.setText(item.desiredDateTime)
            binding.originText.setText(item.origin)
            binding.destinationText.setText(item.destination)
            binding.costText.setText(item.cost)

            if (item.tags.isPassenger) {
                binding.passengerIcon.visibility = View.VISIBLE
            } else {
                binding.passengerIcon.visibility = View.GONE
            }

            if (item.tags.isCargo) {
                binding.cargoIcon.visibility = View.VISIBLE
            } else {
                binding.cargoIcon.visibility = View.GONE
            }

            if (item.tags.isPackage) {
                binding.packageIcon.visibility = View.VISIBLE
            } else {
                binding.packageIcon.visibility = View.GONE
            }

            binding.root.setOnClickListener { onClientTicketClick?.invoke(item.id) }
        }
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    inner class FilterViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val binding = FilterItemBinding.bind(itemView)

        /**
         * The theme colours are resolved once per holder and reused by every bind.
         */
        private val activeColor = ThemeColorResolver.resolve(itemView.context, R.attr.color_text_primary)
        private val disabledColor = ThemeColorResolver.resolve(itemView.context, R.attr.color_text_disabled)


        fun bind(filterItem: TicketItem.Draft) {
            binding.originSelect.setOnClickListener(this)
            binding.destinationSelect.setOnClickListener(this)
            binding.dateSelect.setOnClickListener(this)
            binding.timeSelect.setOnClickListener(this)
            binding.tagsSelect.setOnClickListener(this)


            // Each field has two states. A value sets the active colour, a close icon, the value
            // text and a visible clear button. No value restores the disabled colour, the right
            // arrow, the default label and a hidden clear button. Both states set every view so
            // recycled holders show nothing stale.
            if (filterItem.originName != null) {
                binding.originTitle.setTextColor(activeColor)
                binding.originArrow.setImageResource(R.drawable.ic_baseline_close)
                binding.originValue.text = filterItem.originName
                binding.originValue.setTextColor(activeColor)
                binding.originClear.visibility = View.VISIBLE
                // The clear buttons pass tags 0, date 1, origin 2, destination 3 and time 4 to
                // ActionClickListener. This numbering differs from the field numbers that onClick
                // sends.
                binding.originClear.setOnClickListener(ActionClickListener(this@PrinonoAdapter, 2))
            } else {
                binding.originTitle.setTextColor(disabledColor)
                binding.originArrow.setImageResource(R.drawable.ic_arrow_mini_right)
                binding.originValue.setText(R.string.prinono_filter_origin)
                binding.originValue.setTextColor(disabledColor)
                binding.originClear.visibility = View.GONE
            }

            if (filterItem.destinationName != null) {
                binding.destinationTitle.setTextColor(activeColor)
                binding.destinationArrow.setImageResource(R.drawable.ic_baseline_close)
                binding.destinationValue.text = filterItem.destinationName
                binding.destinationValue.setTextColor(activeColor)
                binding.destinationClear.visibility = View.VISIBLE
                binding.destinationClear.setOnClickListener(ActionClickListener(this@PrinonoAdapter, 3))
            } else {
                binding.destinationTitle.setTextColor(disabledColor)
                binding.destinationArrow.setImageResource(R.drawable.ic_arrow_mini_right)
                binding.destinationValue.setText(R.string.prinono_filter_destination)
                binding.destinationValue.setTextColor(disabledColor)
                binding.destinationClear.visibility = View.GONE
            }

            if (filterItem.date != null) {
                binding.dateIcon.setColorFilter(activeColor)
                binding.dateArrow.setImageResource(R.drawable.ic_baseline_close)
                binding.dateValue.text = filterItem.date
                binding.dateValue.setTextColor(activeColor)
                binding.dateClear.visibility = View.VISIBLE
                binding.dateClear.setOnClickListener(ActionClickListener(this@PrinonoAdapter, 1))
            } else {
                binding.dateIcon.setColorFilter(disabledColor)
                binding.dateArrow.setImageResource(R.drawable.ic_arrow_mini_right)
                binding.dateValue.setText(R.string.prinono_filter_date)
                binding.dateValue.setTextColor(disabledColor)
                binding.dateClear.visibility = View.GONE
            }

            if (filterItem.time != null) {
                binding.timeIcon.setColorFilter(activeColor)
                binding.timeArrow.setImageResource(R.drawable.ic_baseline_close)
                binding.timeValue.text = filterItem.time
                binding.timeValue.setTextColor(activeColor)
                binding.timeClear.visibility = View.VISIBLE
                binding.timeClear.setOnClickListener(ActionClickListener(this@PrinonoAdapter, 4))
            } else {
                binding.timeIcon.setColorFilter(disabledColor)
                binding.timeArrow.setImageResource(R.drawable.ic_arrow_mini_right)
                binding.timeValue.setText(R.string.prinono_filter_time)
                binding.timeValue.setTextColor(disabledColor)
                binding.timeClear.visibility = View.GONE
            }

            // Tags count as set whenever the object is non-null. With all three flags false, the
            // field still shows active, with empty text and a visible clear button.
            if (filterItem.tags == null) {
                binding.tagsIcon.setColorFilter(disabledColor)
                binding.tagsArrow.setImageResource(R.drawable.ic_arrow_mini_right)
                binding.tagsValue.setText(R.string.prinono_tags)
                binding.tagsValue.setTextColor(disabledColor)
                binding.tagsClear.visibility = View.GONE
            } else {
                binding.tagsIcon.setColorFilter(activeColor)
                binding.tagsArrow.setImageResource(R.drawable.ic_baseline_close)

                val resources = binding.root.resources
                val tags = StringBuilder()

                if (filterItem.tags!!.isPassenger) {
                    appendTag(tags, resources.getString(R.string.prinono_tag_passenger))
                }
                if (filterItem.tags!!.isCargo) {
                    appendTag(tags, resources.getString(R.string.prinono_tag_cargo))
                }
                if (filterItem.tags!!.isPackage) {
                    appendTag(tags, resources.getString(R.string.prinono_tag_package))
                }

                binding.tagsValue.text = tags.toString()
                binding.tagsValue.setTextColor(activeColor)
                binding.tagsClear.visibility = View.VISIBLE
                binding.tagsClear.setOnClickListener(ActionClickListener(this@PrinonoAdapter, 0))
            }
        }

        /**
         * The first tag is kept as given, and each later one is lower-cased with Locale.ROOT after
         * ", ". With passenger and cargo set, the text is the passenger string unchanged, then ",
         * " and the cargo string in lower case.
         */
        private fun appendTag(builder: StringBuilder, tag: String) {
            if (builder.isNotEmpty()) {
                builder.append(", ")
                builder.append(tag.lowercase(Locale.ROOT))
            } else {
                builder.append(tag)
            }
        }


        /**
         * The field numbers sent are origin 0, destination 1, date 2, time 3 and tags 4, always
         * with ClickAction.SELECT. A null view, any other id, or a null onFilterSelected does
         * nothing.
         */
        override fun onClick(v: View?) {
            val listener = ClickAction.SELECT
            when (v?.id) {
                R.id.fl_prinono_origin_select -> onFilterSelected?.invoke(0, listener)
                R.id.fl_prinono_destination_select -> onFilterSelected?.invoke(1, listener)
                R.id.fl_prinono_date_select -> onFilterSelected?.invoke(2, listener)
                R.id.fl_prinono_time_select -> onFilterSelected?.invoke(3, listener)
                R.id.fl_prinono_tags_select -> onFilterSelected?.invoke(4, listener)
            }
        }
    }


    private class TicketDiffCallback(
        private val oldItems: List<TicketItem>,
        private val newItems: List<TicketItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition].id == newItems[newItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition] == newItems[newItemPosition]

        /**
         * Only Draft rows carry a payload, and it is the new Draft itself. For other rows the
         * default null payload leads to a full rebind.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val newItem = newItems[newItemPosition]

            return if (newItem is TicketItem.Draft) {
                newItem
            } else {
                super.getChangePayload(oldItemPosition, newItemPosition)
            }
        }
    }
}
