/*
 * Shows client tariffs as radio rows with only the row at selected checked, and on a tap moves the
 * mark and passes the new position to onTariffClick.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff
import ui.binding.ItemFreeRideTariffBinding

/**
 * The client tariffs with one marked; a tap marks the tapped one and reports its position.
 */
class CyroRioTariffsAdapter(
    private val tariffs: List<WS_ClientTariff>,
    private val onTariffClick: (position: Int) -> Unit,
    private var selected: Int
) : RecyclerView.Adapter<CyroRioTariffsAdapter.TariffViewHolder>() {

    override fun getItemCount() = tariffs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TariffViewHolder(ItemFreeRideTariffBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_free_ride_tariff, parent, false)))

    override fun onBindViewHolder(holder: TariffViewHolder, position: Int) {
        holder.binding.title.text = tariffs[position].name
        holder.binding.radio.isChecked = position == selected
        holder.binding.root.setOnClickListener {
            val previous = selected
            // The position is read at tap time rather than taken from the bind, so it stays right
            // after rows shift; both the old and new rows are rebound to move the mark. Example:
            // selected is 2, row 5 is tapped, rows 2 and 5 redraw and onTariffClick gets 5.
            selected = holder.bindingAdapterPosition
            notifyItemChanged(previous)
            notifyItemChanged(selected)
            onTariffClick(selected)
        }
    }

    class TariffViewHolder(val binding: ItemFreeRideTariffBinding) : RecyclerView.ViewHolder(binding.root)
}
