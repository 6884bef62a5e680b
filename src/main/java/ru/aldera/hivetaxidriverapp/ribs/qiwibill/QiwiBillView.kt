/*
 * Shows the amount entry screen for an already chosen phone: a toolbar with a back action, an
 * amount field, and a send button that passes the phone and the typed amount to the view model.
 * ButterKnife.bind in onCreate must run before any bound field is touched. From then on the text
 * watcher reshapes the input on every edit, keeping it to nine characters with no leading zero and
 * no dots, and switching the font size and weight as the field fills or empties.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwibill

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.EditText
import android.widget.Toast
import app.theme.hideKeyboard
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import by.bertel.berteldriver.R
import billmodel.QiwiBillViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ui.binding.QiwiMoneyBinding

@SuppressLint("ViewConstructor")
class QiwiBillView (private val phone: String,
                    accountId: Long,
                    private val arrayListPhone: List<String>,
                    viewBinding: QiwiMoneyBinding,
                    viewModel: QiwiBillViewModel,
                    context: Context
                    ): BaseFrameLayout<QiwiMoneyBinding, QiwiBillViewModel>(viewBinding, viewModel, context) {

    private val model get() = viewModel

    @BindView(R.id.qiwi_toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.amount_edit_cost) lateinit var amountEditCost: EditText

    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)

        toolbar.title = context.getString(R.string.pay_qiwi_header)
        toolbar.setOnBackClickListener { onBackClicked() }

        amountEditCost.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9))
        amountEditCost.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Limits the amount to 9 characters, enlarges the font while text is present,
            // and rejects a leading zero and decimal points.
            override fun afterTextChanged(s: Editable) {
                val filter = InputFilter.LengthFilter(9)
                val filterArray = arrayOfNulls<InputFilter>(1)
                filterArray[0] = filter
                // Filters act only on later edits; text already in s is not trimmed, so the same
                // filter is also installed in onCreate before the first change.
                s.filters = filterArray
                // Both sizes are read as pixel values and applied with COMPLEX_UNIT_PX, so no
                // second scaling happens. Text present gives bold _20sdp, and an empty field gives
                // regular _14sdp.
                if (s.isNotEmpty()) {
                    amountEditCost.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._20sdp).toFloat())
                    amountEditCost.typeface = Typeface.DEFAULT_BOLD
                } else {
                    amountEditCost.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._14sdp).toFloat())
                    amountEditCost.typeface = Typeface.DEFAULT
                }
                // Typing 0 as the first character gives "0", which is cleared at once. Clearing
                // re-enters this watcher with empty text, which resets the small font, and the
                // return skips the dot handling. A zero after another digit, as in "10", stays.
                if (s.isNotEmpty() && s.toString()[0] == '0') {
                    s.clear()
                    return
                }
                // Every dot is stripped, so "12.5" becomes "125". clear() and append() each
                // re-enter this watcher, and the last pass sees the dot-free text.
                if (s.toString().contains(".")) {
                    val temp = s.toString().replace(".", "")
                    s.clear()
                    s.append(temp)
                }
                val str = s.toString()
                if (str.contains(".")) {
                    if (str.length - str.indexOf(".") > 2)
                        s.replace(s.length - 1, s.length, "")
                }
            }
        })
    }

    private fun onBackClicked() {
        this.hideKeyboard()
        model.goBack()
    }

    @OnClick(R.id.amount_buttonOne)
    fun onClickSend() {
        // Only an empty string is refused here. Any other text, already reshaped by the watcher,
        // goes to sendPayment as a string together with the constructor's phone.
        val sum = amountEditCost.text.toString()
        if ("" != sum)
            model.sendPayment(phone, sum)
        else Toast.makeText(
                context, R.string.pay_qiwi_money_error_summ,
                Toast.LENGTH_LONG
        ).show()
    }
}
