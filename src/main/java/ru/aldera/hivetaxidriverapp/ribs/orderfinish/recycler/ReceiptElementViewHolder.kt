/*
 * Inflates one receipt row from item_receipt_element without attaching it to parentView, which
 * only lends its context and layout params, then binds and fills the label and value views once,
 * at construction.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import app.theme.scaleTextSizes
import butterknife.BindView
import butterknife.ButterKnife
import by.bertel.berteldriver.R

@StabilityInferred(parameters = 0)
class ReceiptElementViewHolder (
    parentView: ViewGroup,
    name: String,
    nameValue: String
) {
    val itemView: View = LayoutInflater.from(parentView.context).inflate(R.layout.item_receipt_element, parentView, false)

    @BindView(R.id.owf_name)
    lateinit var owfName: TextView

    @BindView(R.id.owf_value)
    lateinit var owfNameValue: TextView

    init {
        // Must come first: the lateinit views are set only by this bind, and reading them earlier
        // throws.
        ButterKnife.bind(this, itemView)
        scaleTextSizes(owfName, owfNameValue)

        // The label gains a trailing colon, so a name of Fare shows as Fare:.
        owfName.text = "$name:"
        owfNameValue.text = nameValue
    }

}
