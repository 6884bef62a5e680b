/*
 * Shows a single-field edit dialog driven entirely by viewModel.args: title, input filters, input
 * type, styling, initial text, validator and error text. A TextWatcher re-runs the validator on
 * every edit and keeps isInputValid, the OK button colour and the error label in step. OK taps and
 * the keyboard Done action submit the field text only while isInputValid is true. Tapping the
 * outer frame dismisses the dialog, and Cancel cancels it. The keyboard is shown shortly after
 * creation and hidden when the view leaves the window.
 */
package ru.aldera.hivetaxidriverapp.ribs.editdialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import ui.binding.ViewEditDialogBinding
import by.bertel.berteldriver.R
import editdialog.EditDialogEvents
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import app.theme.ThemeColorResolver
import app.theme.hideKeyboard
import app.theme.setGone
import app.theme.showKeyboard

@SuppressLint("ViewConstructor")
class EditDialogView(viewBinding: ViewEditDialogBinding,
                     viewModel: EditDialogEvents,
                     context: Context)
    : BaseFrameLayout<ViewEditDialogBinding, EditDialogEvents>(viewBinding, viewModel, context), View.OnClickListener {

    private val colorButtons = ThemeColorResolver.resolveColor(context, R.attr.color_dialog_buttons)
    private val colorDisabled = ThemeColorResolver.resolveColor(context, R.attr.color_text_disabled)
    /**
     * Starts from the validator's verdict on the initial text, with null text checked as "", so OK
     * is gated correctly before any edit.
     */
    private var isInputValid: Boolean = viewModel.args.validator.invoke(viewModel.args.text ?: "")

    /**
     * Null editor text is treated as "", so callers always get a non-null string.
     */
    private fun getFieldText() = binding.etViewEditDialogField.text?.toString() ?: ""

    override fun onCreate() {
        super.onCreate()
        binding.apply {
            tvTitle.text = viewModel.args.dialogTitle
            etViewEditDialogField.apply {
                // Filters are replaced only when args supply them, so the field's default filters
                // stay otherwise.
                viewModel.args.filters?.let {
                    filters = it
                }
                inputType = viewModel.args.inputType
                viewModel.args.editTextStyler(this)
                viewModel.args.text?.let {
                    setText(it)
                }
                // The watcher is added after setText, so the initial text does not trigger it, and
                // the block at 95 handles the first state.
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        isInputValid = viewModel.args.validator.invoke(s?.toString() ?: "")
                        tvOk.setTextColor(if (isInputValid) colorButtons else colorDisabled)
                        // With no error text configured, edits leave the error label's visibility
                        // untouched.
                        if (viewModel.args.error != null) {
                            tvViewEditDialogError.setGone(isInputValid)
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
                setOnEditorActionListener(this@EditDialogView::onEditorAction)
                // Puts the cursor after the last character, for example at index 5 for "12345".
                setSelection(getFieldText().length)
            }

            // Sets the error label's visibility and text once for the initial field content,
            // because the watcher only reacts to later edits.
            viewModel.args.validator.invoke(getFieldText()).let {
                tvViewEditDialogError.setGone(it)
                tvViewEditDialogError.text = viewModel.args.error
            }

            flDialog.setOnClickListener(this@EditDialogView)
            tvCancel.setOnClickListener(this@EditDialogView)
            tvOk.setOnClickListener(this@EditDialogView)

            // Waits 100 ms in the view's coroutine scope before requesting the keyboard for the
            // field.
            scope.launch {
                delay(100)
                etViewEditDialogField.showKeyboard()
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view returns early, and ids not listed are ignored.
        when (v?.id ?: return) {
            R.id.fl_view_edit_dialog -> {
                viewModel.onDismiss()
            }
            R.id.tv_view_edit_dialog_cancel -> {
                viewModel.onCancel()
            }
            R.id.tv_view_edit_dialog_ok -> {
                // An OK tap while the input is invalid does nothing.
                if (isInputValid) {
                    viewModel.onSubmit(getFieldText())
                }
            }
        }
    }

    private fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Done is always consumed, even when invalid input blocks submitting, and other actions
        // return false so default handling applies.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (isInputValid) {
                viewModel.onSubmit(getFieldText())
            }
            true
        } else {
            false
        }
    }

    /**
     * Hides the keyboard opened in onCreate once the dialog leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hideKeyboard()
    }

}
