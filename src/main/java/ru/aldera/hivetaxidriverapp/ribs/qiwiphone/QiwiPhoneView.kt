/*
 * Lets the user pick one of the given phone numbers from a spinner and send it to the view model,
 * together with the account id and the whole list. The screen also offers a back action and a
 * tutorial link read from a string resource. The spinner is fed by a nested ArrayAdapter that
 * draws every row, closed or open, with the phone_row layout and the theme background.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwiphone

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import app.theme.getColorByAttr
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import by.bertel.berteldriver.R
import phonemodel.QiwiPhoneViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.common.views.inflate
import ui.binding.QiwiPhoneBinding

@SuppressLint("ViewConstructor")
class QiwiPhoneView (
    private val values: List<String>,
    private val accountId: Long,
    viewBinding: QiwiPhoneBinding,
    viewModel: QiwiPhoneViewModel,
    context: Context
): BaseFrameLayout<QiwiPhoneBinding, QiwiPhoneViewModel>(viewBinding, viewModel, context) {

    private val model get() = viewModel

    @BindView(R.id.qiwi_toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.select_phone_spinner)
    lateinit var spinner: Spinner

    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)

        toolbar.title = context.getString(R.string.pay_qiwi_header)
        toolbar.setOnBackClickListener { onBackClicked() }

        // values is copied into an array for the adapter, which keeps a reference to that array as
        // numbers for the row text.
        val adapter = PhoneNumberAdapter(context, R.layout.phone_row, values.toTypedArray())
        spinner.adapter = adapter
    }

    private fun onBackClicked() {
        model.goBack()
    }

    @OnClick(R.id.select_phone_button)
    fun onClickButtonSelectPhone() {
        // The selected item's string is the chosen phone. accountId and values go along unchanged,
        // in the same order that QiwiPhoneRouter.openBill takes its parameters.
        this.model.selectPhone(spinner.selectedItem.toString(), accountId, values)
    }

    @OnClick(R.id.pay_qiwi_howtutorial)
    fun onShowTutorial() {
        model.showTutorial(context.getString(R.string.youtube_pay_qiwi_showtutorial))
    }

    private class PhoneNumberAdapter constructor(
        context: Context?,
        resource: Int,
        objectsArr: Array<String>
    ): ArrayAdapter<String>(context!!, resource, objectsArr) {

        private val numbers: Array<String> = objectsArr

        // Builds the same phone row for both the closed spinner and its drop-down list.
        fun getRowView(i: Int, convertView: View?, parent: ViewGroup): View {
            var _convertView = convertView

            // A recycled row is reused and only its text is replaced. A new row is inflated
            // without being attached to the parent, since the spinner adds it itself.
            if (convertView == null)
                _convertView = inflate(parent, R.layout.phone_row, parent, false)
            _convertView!!.findViewById<TextView>(R.id.phone_number).text = numbers[i]

            // The parent background is set to the theme's color_background on every row bind, so
            // the closed spinner and its drop-down list both get it.
            parent.setBackgroundColor(getColorByAttr(parent.context, R.attr.color_background))
            return _convertView
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            return getRowView(position, convertView, parent)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return getRowView(position, convertView, parent)
        }
    }
}
