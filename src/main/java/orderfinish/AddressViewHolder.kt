/*
 * Inflates the order-finish address row and sets its icon and label once, at construction.
 */
package orderfinish

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import by.bertel.berteldriver.R

class AddressViewHolder(parent: ViewGroup, name: String, @DrawableRes icon: Int) {

    /**
     * Inflated against parent for layout params but not attached, so the caller adds view itself.
     */
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order_finish_address, parent, false)

    init {
        val iconView = view.findViewById<ImageView>(R.id.iv_item_order_finish_address)
        val textView = view.findViewById<AppCompatTextView>(R.id.tv_item_order_finish_address)

        iconView.setImageResource(icon)
        textView.text = name
    }
}
