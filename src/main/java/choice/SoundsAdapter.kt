/*
 * Shows choice items as rows, each with a text label and a radio button, and reports a tapped
 * row's position through onItemClick. Every row uses SingleChoiceViewHolder, the type
 * ChoiceItemAnimator checks before toggling a button.
 */
package choice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import app.choice.ChoiceItem
import by.bertel.berteldriver.R
import ui.binding.ItemSingleChoiceBinding

class SoundsAdapter(
    private val items: List<ChoiceItem>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The id is the position itself, so an id only identifies an item while the list order stays
     * the same.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = SingleChoiceViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_single_choice, parent, false)
    )

    /**
     * The cast holds because onCreateViewHolder only creates SingleChoiceViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SingleChoiceViewHolder).bind(items[position], position)
    }

    inner class SingleChoiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This is exposed so the animator can set the checked state without rebinding.
         */
        val radioButton : AppCompatRadioButton

        private val binding: ItemSingleChoiceBinding = ItemSingleChoiceBinding.bind(view)

        init {
            radioButton = binding.rbItemSingleChoice
        }

        fun bind(item: ChoiceItem, position: Int) {
            binding.tvItemSingleChoice.text = item.name
            binding.rbItemSingleChoice.isChecked = item.isChosen
            // The position is captured at bind time, so a click reports the position the row had
            // when it was last bound.
            binding.root.setOnClickListener { onItemClick(position) }
        }
    }
}
