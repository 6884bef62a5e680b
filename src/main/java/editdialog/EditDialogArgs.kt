package editdialog

import android.text.InputFilter
import android.text.InputType
import androidx.appcompat.widget.AppCompatEditText

/**
 * Arguments for the edit dialog. Each action returns a flag, and true makes the interactor call
 * shouldReattach on its router.
 */
class EditDialogArgs(
        val dialogTitle: String,
        val inputType: Int,
        val defaultText: String?,
        val onDismissAction: DismissAction,
        val onOkAction: SubmitAction,
        val onCancelAction: CancelAction,
        val editTextStyler: (AppCompatEditText) -> Unit,
        val inputValidityCondition: (String) -> Boolean,
        val filters: Array<InputFilter>?,
        val hint: String?
) {

    interface SubmitAction {
        fun onSubmit(value: String): Boolean
    }

    interface CancelAction {
        fun onCancel(): Boolean
    }

    interface DismissAction {
        fun onDismiss(): Boolean
    }

    companion object {

        /**
         * The default styler leaves the edit text unchanged.
         */
        private object NoOpEditTextStyler : (AppCompatEditText) -> Unit {

            override fun invoke(editText: AppCompatEditText) = Unit
        }

        /**
         * The default check accepts every string, including an empty one.
         */
        private object AlwaysValidInput : (String) -> Boolean {

            override fun invoke(inpuText: String) = true
        }

        /**
         * Cancel and dismiss become constant results. With the defaults both are true, so each of
         * them triggers shouldReattach.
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
            onOkAction: SubmitAction
        ) = EditDialogArgs(
                dialogTitle = dialogTitle,
                inputType = inputType,
                defaultText = defaultText,
                onDismissAction = ConstantDismissAction(dismissable),
                onOkAction = onOkAction,
                onCancelAction = ConstantCancelAction(cancelable),
                editTextStyler = editTextStyler,
                inputValidityCondition = inputValidityCondition,
                filters = filters,
                hint = hint
        )
    }
}
