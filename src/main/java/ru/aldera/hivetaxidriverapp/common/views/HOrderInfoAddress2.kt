package ru.aldera.hivetaxidriverapp.common.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.driver.state.RouteStop
import by.bertel.berteldriver.R
import ui.binding.ItemOrderAddressBinding

/**
 * One route-point row of an order's address list: the address (or the "no address" text for a missing point), the
 * pickup, stop or finish icon, the point's comment, and [info] (the order's options or price note) under the first row.
 */
class HOrderInfoAddress2(parent: ViewGroup, stop: RouteStop?, info: String?, last: Boolean, first: Boolean) {

    constructor(parent: ViewGroup, stop: RouteStop?, info: String?, first: Boolean) : this(parent, stop, info, false, first)

    private val binding = ItemOrderAddressBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_order_address, parent, false))
    val view: View get() = binding.root

    init {
        binding.tvItemOrderAddressName.text = stop?.address ?: parent.context.getString(R.string.navi_null_adress_value)
        binding.image.setImageResource(if (first) R.drawable.ic_pickup_point else if (last) R.drawable.ic_finish else R.drawable.ic_address_point)
        show(binding.commentContainer, binding.tvItemOrderAddressComment, stop?.comment)
        show(binding.apartmentContainer, binding.tvItemOrderComment, if (first) info else null)
        binding.tagsWrapper.visibility = View.GONE
    }

    private fun show(container: View, text: android.widget.TextView, value: String?) {
        container.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        text.text = value
    }
}
