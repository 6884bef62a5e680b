/*
 * Lists client tariff options as switch rows and writes the driver's choices straight into a set
 * owned by the caller, keyed by option id, so the caller reads the result from that same set.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption
import ui.binding.OptionItemBinding

/**
 * One switch per tariff option; switching one adds its id to the selected set or takes it out.
 */
class CyroRioOptionsAdapter(
    private val options: List<WS_ClientTariffOption>,
    private val selected: MutableSet<Long>
) : RecyclerView.Adapter<CyroRioOptionsAdapter.OptionViewHolder>() {

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionViewHolder(OptionItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_option, parent, false)))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        holder.binding.title.text = option.name
        // The state comes from the set on every bind, so a recycled holder shows its new option,
        // and the listener set afterwards writes to this row's id; re-adding or removing a missing
        // id leaves the set unchanged.
        holder.binding.switchOption.setCheckedNoEvent(option.id in selected)
        holder.binding.switchOption.setOnCheckedChangeListener { _, checked ->
            if (checked) selected.add(option.id) else selected.remove(option.id)
        }
    }

    class OptionViewHolder(val binding: OptionItemBinding) : RecyclerView.ViewHolder(binding.root)
}
