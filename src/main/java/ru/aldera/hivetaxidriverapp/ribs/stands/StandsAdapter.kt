/*
 * Shows stand rows in a RecyclerView. setItems replaces the whole list and redraws it, and each
 * bind fills a row's name, position, queue size and radio mark. A tap on a row sends the row's
 * stand id through the view given to setView; until setView is called, taps do nothing.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.standitem.StandItem
import by.bertel.berteldriver.R

/** The stands list: a tap on a row reports its stand id to the view. */
class StandsAdapter : RecyclerView.Adapter<StandsAdapter.Holder>() {

    interface StandsViewContract {
        fun onStandClicked(id: Long)
    }

    /** Leaves a gap under every row. */
    class StandsItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // 4sdp under each row, the last one included; the other sides stay zero.
            outRect.bottom = view.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._4sdp)
        }
    }

    /**
     * The four row views are looked up once, when the holder is made, so a bind only sets their
     * values.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_item_stand_name)
        val position: TextView = view.findViewById(R.id.tv_item_stand_position)
        val queue: TextView = view.findViewById(R.id.tv_item_stand_queue)
        val selected: RadioButton = view.findViewById(R.id.rb_item_stand)
    }

    private var view: StandsViewContract? = null
    private var items: List<StandItem> = emptyList()

    /**
     * Does the same forwarding as a row tap, but as a function; with no view set it does nothing.
     */
    val onItemClick: (Long) -> Unit get() = { view?.onStandClicked(it) }

    fun setView(view: StandsViewContract) {
        this.view = view
    }

    fun setItems(items: List<StandItem>) {
        this.items = items
        // Every row is rebound, since no finer change is reported.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_stand, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Id -1 marks the row with no stand, which shows the stands_no_stand text instead of the
        // item's name.
        holder.name.text = if (item.id == -1L) holder.itemView.context.getString(R.string.stands_no_stand) else item.name
        // A null position becomes empty text, so a recycled row does not keep the previous row's
        // position.
        holder.position.text = item.position ?: ""
        holder.queue.text = item.queueSize
        holder.selected.isChecked = item.selected
        // The listener captures this item's id; a later bind of the same holder replaces it.
        holder.itemView.setOnClickListener { view?.onStandClicked(item.id) }
    }
}
