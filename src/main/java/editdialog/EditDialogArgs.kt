/*
 * Bundles an edit dialog's configuration: title, input type, starting text, hint, error, filters,
 * a styler for the edit field, a validator, and the submit, cancel and dismiss actions. Every
 * create overload delegates to the first one, which fills in the defaults and wraps the cancelable
 * and dismissable flags in constant actions.
 */
package editdialog

import android.text.InputFilter
import android.text.InputType
import androidx.appcompat.widget.AppCompatEditText

class EditDialogArgs(
        val dialogTitle: String,
        val inputType: Int,
        val text: String?,
        val onDismissAction: DismissAction,
        val onOkAction: SubmitAction,
        val onCancelAction: CancelAction,
        val editTextStyler: (AppCompatEditText) -> Unit,
        val validator: (String) -> Boolean,
        val filters: Array<InputFilter>?,
        val hint: String?,
        val error: String? = null
) {

    /**
     * A true result makes EditDialogInteractor call shouldReattach; because this is a plain
     * interface, it cannot be built from a lambda.
     */
    interface SubmitAction {
        fun onSubmit(value: String): Boolean
    }

    /**
     * Functional subtype of SubmitAction, so a lambda can serve as the submit action.
     */
    fun interface OnOkListener : SubmitAction

    interface CancelAction {
        fun onCancel(): Boolean
    }

    interface DismissAction {
        fun onDismiss(): Boolean
    }

    companion object {

        /**
         * Default styler that leaves the edit field unchanged; this one object is shared by every
         * call.
         */
        private object NoOpEditTextStyler : (AppCompatEditText) -> Unit {

            override fun invoke(editText: AppCompatEditText) = Unit
        }

        /**
         * Default validator that accepts any text, even an empty string.
         */
        private object AlwaysValidInput : (String) -> Boolean {

            override fun invoke(inpuText: String) = true
        }

        /**
         * Both flags default to true, so cancel and dismiss report true unless false is passed;
         * for example, dismissable = false makes onDismiss return false.
         */
        fun create(
            dialogTitle: String,
            cancelable: Boolean = true,
            dismissable: Boolean = true,
            inputType: Int = InputType.TYPE_CLASS_TEXT,
            defaultText: String? = null,
            editTextStyler: (AppCompatEditText) -> Unit = NoOpEditTextStyler,
            inputValidityCondition: (String) -> Boolean = AlwaysValidInput,
            filters: Array<InputFilter>? = null,
            hint: String? = null,
            error: String? = null,
            onOkAction: SubmitAction
        ) = EditDialogArgs(
                dialogTitle = dialogTitle,
                inputType = inputType,
                text = defaultText,
                onDismissAction = ConstantDismissAction(dismissable),
                onOkAction = onOkAction,
                onCancelAction = ConstantCancelAction(cancelable),
                editTextStyler = editTextStyler,
                validator = inputValidityCondition,
                filters = filters,
                hint = hint,
                error = error
        )

        /**
         * Omits validator, hint and error; the receiver-typed configurator is interchangeable with
         * (AppCompatEditText) -> Unit, so the no-op styler fits as its default.
         */
        fun create(title: String, inputType: Int = InputType.TYPE_CLASS_TEXT, content: String? = null,
                   configurator: AppCompatEditText.() -> Unit = NoOpEditTextStyler, filters: Array<InputFilter>? = null, submitAction: SubmitAction) =
            create(dialogTitle = title, inputType = inputType, defaultText = content, editTextStyler = configurator, filters = filters, onOkAction = submitAction)

        /**
         * The only shortcut that forwards a validator and error text.
         */
        fun create(title: String, inputType: Int, value: String?, setupEditText: AppCompatEditText.() -> Unit, validator: (String) -> Boolean,
                   errorText: String?, onOkListener: SubmitAction) =
            create(dialogTitle = title, inputType = inputType, defaultText = value, editTextStyler = setupEditText, inputValidityCondition = validator, error = errorText, onOkAction = onOkListener)

        /**
         * Takes the starting text as the second positional argument; validator, hint and error
         * keep their defaults.
         */
        fun create(dialogTitle: String, initialValue: String?, inputType: Int = InputType.TYPE_CLASS_TEXT, inputFilters: Array<InputFilter>? = null, onSubmitAction: SubmitAction) =
            create(dialogTitle = dialogTitle, inputType = inputType, defaultText = initialValue, filters = inputFilters, onOkAction = onSubmitAction)
    }
}
