/*
 * Shows the transfer form: a callsign field, an amount field, a floating button that starts the
 * transfer and, after a recipient result, a card with the driver's name plus a continue button.
 * onCreate binds the views, then collects three presenter flows in the view's scope: validation
 * states become toasts, transfer results switch the form, and confirm signals go back to the
 * presenter. The form switches between an editing state set by resetDriverFields and a name-shown
 * state set by showDriverLookup, tracked in driverNameShown. Text watchers on both fields enable
 * the floating button only while both hold text.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Nullable
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import app.theme.ThemeColorResolver
import app.theme.hideKeyboard
import app.transfer.TransferResult
import app.transfer.TransferValidationState
import by.bertel.berteldriver.R
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ui.binding.TransferMoneyBinding
import app.transfer.TransferMoneyPresenter

@SuppressLint("ViewConstructor")
class TransferMoneyView(
    viewBinding: TransferMoneyBinding,
    viewModel: TransferMoneyPresenter,
    context: Context
) : BaseFrameLayout<TransferMoneyBinding, TransferMoneyPresenter>(viewBinding, viewModel, context) {

    companion object {
        /**
         * A null result changes nothing. A result with an errorCode cancels through the presenter
         * and leaves the form as it is. Otherwise both fields are locked, the name card and
         * continue button appear and the floating button is hidden.
         */
        private fun showDriverLookup(view: TransferMoneyView, lookupResult: TransferResult?) {
            if (lookupResult != null) {
                view.hideKeyboard()
                if (lookupResult.errorCode != null) {
                    view.viewModel.onCancelClick()
                } else {
                    val driverName = lookupResult.recipientName
                    view.driverNameShown = true
                    // Setting the guideline end to 0 here is undone by resetDriverFields, which
                    // sets it back to 66sdp. The guideline may be null.
                    view.guideline?.setGuidelineEnd(0)
                    view.driverNameTextView.text = driverName
                    view.driverNameCardView.visibility = View.VISIBLE
                    view.driverEditText.isEnabled = false
                    view.amountEditText.isEnabled = false
                    view.continueButton.visibility = View.VISIBLE
                    view.myFab.visibility = View.GONE
                }
            }
        }

        /**
         * The raw text is checked without trimming, so a single space in each field is enough to
         * enable the button.
         */
        private fun updateConfirmButton(view: TransferMoneyView) {
            val amount = view.amountEditText.text.toString()
            val callsign = view.driverEditText.text.toString()
            if (amount.isNotEmpty() && callsign.isNotEmpty()) {
                view.myFab.apply {
                    isEnabled = true
                    // In the enabled state the icon takes a fixed dark-theme text color and the
                    // background takes the theme's color_success attribute.
                    imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_text_primary_dark_theme))
                    backgroundTintList = ColorStateList.valueOf(ThemeColorResolver.resolve(context, R.attr.color_success))
                }
            } else {
                view.disableConfirmButton()
            }
        }

        private fun handleEvent(view: TransferMoneyView, callback: Any?) {
            // Each emission from confirmSignalFlow, whatever its value, calls onConfirmSignal
            // once.
            view.viewModel.onConfirmSignal()
        }

        private fun onNavigationClick(view: TransferMoneyView) {
            // In the name-shown state, back cancels validation and returns to the editing form
            // instead of leaving the screen.
            if (view.driverNameShown) {
                view.viewModel.cancelValidation()
                view.resetDriverFields()
            } else {
                view.hideKeyboard()
                view.viewModel.openNavigation()
            }
        }
    }

    /**
     * True only between showDriverLookup's success branch and the next resetDriverFields call.
     * onNavigationClick reads it.
     */
    private var driverNameShown: Boolean = false

    @BindView(R.id.cv_fragment_transfer_money_driver_name)
    lateinit var driverNameCardView: CardView

    @BindView(R.id.et_fragment_transfer_money_driver)
    lateinit var driverEditText: EditText

    @BindView(R.id.et_fragment_transfer_money_amount)
    lateinit var amountEditText: EditText

    @BindView(R.id.tv_fragment_transfer_money_driver_name_value)
    lateinit var driverNameTextView: TextView

    @BindView(R.id.ib_fragment_transfer_money_next)
    lateinit var myFab: FloatingActionButton

    // Not present in every layout variant
    @JvmField
    @BindView(R.id.gl_fragment_transfer_money)
    @Nullable
    var guideline: Guideline? = null

    @BindView(R.id.btn_fragment_transfer_money_continue)
    lateinit var continueButton: Button

    @BindView(R.id.toolbar_fragment_transfer)
    lateinit var toolbar: Toolbar

    @OnClick(R.id.btn_fragment_transfer_money_continue)
    fun onClickConfirm() {
        viewModel.onNextClick()
    }

    @OnClick(R.id.ib_fragment_transfer_money_next)
    fun onClickContinue() {
        viewModel.startTransfer(amountEditText.text.toString(), driverEditText.text.toString())
    }

    override fun onCreate() {
        super.onCreate()
        // All views declared lateinit are filled here, so none of them may be read before this
        // call.
        ButterKnife.bind(this)

        viewModel.validationStateFlow
            .onEach {
                // Only the three listed states show a toast. Any other state produces no message.
                when (it) {
                    TransferValidationState.EMPTY_DRIVER -> Toast.makeText(context, R.string.callsign_empty, Toast.LENGTH_LONG).show()
                    TransferValidationState.EMPTY_AMOUNT -> Toast.makeText(context, R.string.summ_empty, Toast.LENGTH_LONG).show()
                    TransferValidationState.INVALID_AMOUNT -> Toast.makeText(
                        context,
                        R.string.fragment_transfer_money_amount_greater_balance,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            .launchIn(scope)

        viewModel.transferResultFlow
            .onEach { showDriverLookup(this, it) }
            .launchIn(scope)

        viewModel.confirmSignalFlow
            .onEach { handleEvent(this, it) }
            .launchIn(scope)

        with(amountEditText) {
            hint = "0 \u0440\u0443\u0431"

            // Both watchers react only after the text has changed, so the button state always
            // reflects the full current text of both fields.
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateConfirmButton(this@TransferMoneyView)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
        }
        with(driverEditText) {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateConfirmButton(this@TransferMoneyView)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
        }
        toolbar.apply {
            setTitleText(this@TransferMoneyView.context.getString(R.string.menu_transfer))
            setOnBackClickListener { onNavigationClick(this@TransferMoneyView) }
        }

        // The form starts empty, so the button starts disabled. It starts in the editing state
        // even if the view is created again after a lookup.
        disableConfirmButton()
        resetDriverFields()
    }

    /**
     * The disabled colors come from theme attributes, unlike the enabled icon color, which is a
     * fixed resource.
     */
    private fun disableConfirmButton() {
        myFab.apply {
            isEnabled = false
            imageTintList = ColorStateList.valueOf(ThemeColorResolver.resolve(context, R.attr.color_text_disabled))
            backgroundTintList = ColorStateList.valueOf(ThemeColorResolver.resolve(context, R.attr.color_disabled))
        }
    }

    private fun resetDriverFields() {
        driverNameShown = false
        // 66sdp is the guideline offset used in the editing state, and showDriverLookup sets it to
        // 0. It is skipped when the layout has no guideline.
        guideline?.setGuidelineEnd(resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._66sdp))
        driverNameCardView.visibility = View.GONE
        driverEditText.isEnabled = true
        amountEditText.isEnabled = true
        continueButton.visibility = View.GONE
        myFab.visibility = View.VISIBLE
    }
}
