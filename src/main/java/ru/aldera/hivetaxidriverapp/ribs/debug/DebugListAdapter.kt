/*
 * Shows a fixed list of server errors, one row each with its numeric code and message, and reports
 * taps to the caller with the tapped error and its current adapter position. The highlight follows
 * selectedPosition, which the adapter reads when binding but never changes itself, so the caller
 * sets it and notifies the changed rows.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.theme.resolveColor
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError

/**
 * The server errors, code and message a row; a tap hands the error and its position to onClick, and the row
 * at selectedPosition is highlighted.
 */
class DebugListAdapter(
    private val items: List<ServerError>,
    private val onClick: (ServerError, Int) -> Unit,
) : RecyclerView.Adapter<DebugListAdapter.Holder>() {

    /**
     * NO_POSITION (-1) matches no row, so nothing is highlighted until it is set.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val code: TextView = view.findViewById(R.id.tv_debug_code)
        val message: TextView = view.findViewById(R.id.tv_debug_message)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_debug, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.code.text = item.code.toString()
        holder.message.text = item.message
        // Colour 0 is fully transparent, which clears a highlight left on a recycled holder.
        holder.itemView.setBackgroundColor(
            if (position == selectedPosition) resolveColor(holder.itemView.context, R.attr.color_disabled) else 0
        )
        holder.itemView.setOnClickListener { onClick(item, holder.bindingAdapterPosition) }
    }
}
