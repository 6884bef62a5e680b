/*
 * Shows a fixed list of car options as rows, each with a switch and a title. Every row is an
 * OptionViewHolder. Binding copies the option's checked and disabled flags into the switch and
 * picks the title colour from the theme by the disabled flag. Row clicks go to an
 * OptionClickListener built from the option and this adapter.
 */
package app.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import options.model.CarOption as Option
import app.theme.ThemeColorResolver
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.common.views.OptionClickListener
import ui.binding.OptionItemBinding

class OptionsAdapter(
    private val optionsList: List<Option>,
    val onCheckedChangeListener: (Long) -> (Unit)
    ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class OptionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val binding = OptionItemBinding.bind(itemView)

        fun bind(option: Option) {
            binding.switchOption.apply {
                // A disabled option still shows whether it is checked, but the user cannot flip
                // its switch.
                isEnabled = !option.isDisabled
                setCheckedImmediatelyNoEvent(option.isChecked)
            }

            with(binding.title) {
                // The colour is resolved from a theme attribute on every bind, so it follows the
                // active theme.
                val key = if (option.isDisabled) R.attr.color_text_disabled else R.attr.color_text_primary
                val color = ThemeColorResolver.resolve(itemView.context, key)
                setTextColor(color)
                text = option.title
            }

            itemView.setOnClickListener(OptionClickListener(option, this@OptionsAdapter))
        }

        fun toggleSwitch() {
            binding.switchOption.toggle()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_option, parent, false)
        return OptionViewHolder(view)
    }

    override fun getItemCount() = optionsList.size



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always holds because onCreateViewHolder returns only OptionViewHolder.
        val holderTyped = holder as OptionViewHolder
        holderTyped.bind(optionsList[position])
    }

    override fun getItemId(position: Int) = optionsList[position].id
}
