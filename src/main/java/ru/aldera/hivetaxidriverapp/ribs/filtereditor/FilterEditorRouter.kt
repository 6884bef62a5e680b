/*
 * Routes the filter editor screen: it builds the bottom-sheet view, decides what happens when the
 * screen is re-attached, and opens child dialogs for the template's name, distance, cost and
 * payment type. Each dialog router is built from this editor's component, cast to the
 * parent-component interface that dialog needs. Its arguments carry a title, the current value and
 * an optional keyboard type and input filters, plus a callback that sends the chosen value back to
 * the editor interactor. The child router's interactor is attached to that router before the
 * router is pushed onto Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor

import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import by.bertel.berteldriver.R
import app.choice.ItemsDialog
import ui.binding.FilterEditorBinding
import editdialog.EditDialogArgs
import editdialog.EditDialogParentComponent
import filtereditor.FilterEditorComponent
import filtereditor.FilterEditorInteractor
import filtereditor.FilterEditorPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogRouter
import singlechoice.SingleChoiceDialogComponentProvider

class FilterEditorRouter(component: FilterEditorComponent) : BaseViewRouter<FilterEditorView, FilterEditorPresenter, FilterEditorInteractor, FilterEditorComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): FilterEditorView {
        // The third argument is false, so the inflated layout is not added to the parent here; the
        // view is only returned.
        val viewBinding = FilterEditorBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        val viewModel = viewModel
        return FilterEditorView(viewBinding, viewModel, parentViewGroup.context)
    }

    /**
     * Called when this router is asked to attach again: with no live view it pops itself,
     * otherwise it toggles the sheet's expanded state; it returns true in both cases.
     */
    override fun shouldReattach(): Boolean {
        // A local copy lets the nullable property be smart-cast to non-null in the else branch.
        val currentView = currentView
        if (currentView == null) navigateBack() else currentView.toggleExpanded()
        return true
    }

    fun navigateBack() {
        Navigation.pop(this)
    }

    /**
     * The text is a string resource id, and the length defaults to a short toast.
     */
    fun showToast(text: Int, length: Int = Toast.LENGTH_SHORT) = Navigation.showToast(text, length)

    fun showNameDialog(value: String) {
        // The cast throws ClassCastException if the component does not implement
        // EditDialogParentComponent; the same holds for the other dialog builders.
        val router = EditDialogRouter((componentInstance as EditDialogParentComponent).builder().args(EditDialogArgs.create(
                dialogTitle = Navigation.getAppContext().getString(R.string.view_filters_edit_template_name),
                initialValue = value,
                onSubmitAction = object : EditDialogArgs.SubmitAction {
                    // The raw string is handed to updateName unparsed; any validation is left to
                    // the interactor.
                    override fun onSubmit(rawValue: String) = (interactor as FilterEditorInteractor).updateName(rawValue)
                }
        )).build())
        router.setTag("edit_template_name_dialog")
        // The child interactor gets its router before the router is pushed.
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    fun showDistanceDialog(value: String) {
        // Opens a numeric keyboard that allows a decimal point, with LengthLimitFilter limiting
        // how long the field can grow.
        val router = EditDialogRouter((componentInstance as EditDialogParentComponent).builder().args(EditDialogArgs.create(
                dialogTitle = Navigation.getAppContext().getString(R.string.view_filters_edit_template_receiver_radius),
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                initialValue = value, inputFilters = arrayOf(LengthLimitFilter()),
                onSubmitAction = object : EditDialogArgs.SubmitAction {
                    override fun onSubmit(rawValue: String) = (interactor as FilterEditorInteractor).updateDistance(rawValue)
                }
        )).build())
        router.setTag("edit_template_distance_dialog")
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    fun showCostDialog(value: String) {
        // Same setup as the distance dialog, but CostInputFilter limits the value to two digits
        // after the separator.
        val router = EditDialogRouter((componentInstance as EditDialogParentComponent).builder().args(EditDialogArgs.create(
                dialogTitle = Navigation.getAppContext().getString(R.string.view_filters_edit_template_minimal_cost),
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                initialValue = value, inputFilters = arrayOf(CostInputFilter()),
                onSubmitAction = object : EditDialogArgs.SubmitAction {
                    override fun onSubmit(rawValue: String) = (interactor as FilterEditorInteractor).updateCost(rawValue)
                }
        )).build())
        router.setTag("edit_template_cost_dialog")
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    fun showPaymentTypeDialog(checkedIndex: Int) {
        val currentView = currentView
        val context = currentView?.context
        // With no attached view there is no context to read strings from, so nothing is shown.
        if (context == null) return
        val dialog = SingleChoiceDialogRouter((componentInstance as SingleChoiceDialogComponentProvider).componentBuilder().args(ItemsDialog(
                context.getString(R.string.view_filters_edit_template_payment_type),
                context.resources.getStringArray(R.array.paymentType), checkedIndex,
                okListener = object : ItemsDialog.OkListener {
                    // The index points into the R.array.paymentType entries shown in the dialog;
                    // true is returned in every case.
                    override fun onOk(which: Int): Boolean {
                        (interactor as FilterEditorInteractor).updatePaymentType(which)
                        return true
                    }
                }
        )).build())
        dialog.setTag("edit_paument_type_dialog")
        val dialogInteractor = dialog.interactor
        dialogInteractor.attachRouter(dialog)
        // Unlike the edit dialogs, this dialog's interactor is activated explicitly before the
        // push.
        dialogInteractor.didBecomeActive()
        Navigation.push(dialog, true)
    }

    // Rejects new input once the field already holds more than 9 characters
    class LengthLimitFilter : InputFilter {
        /**
         * Returning source keeps the typed text and returning the empty string drops it. With 9
         * characters in the field one more is still accepted, giving 10, and after that all
         * further input is dropped.
         */
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
            return if (dest != null && dest.length > 9) "" else source ?: ""
        }
    }

    // Rejects input that would give more than two digits after the decimal separator
    class CostInputFilter : InputFilter {
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            // Builds the text the field would hold after this edit by putting the new slice over
            // the dstart..dend range. For example, with dest "12.3", the cursor at the end and "4"
            // typed, the result is "12.34".
            val text = dest.toString().replaceRange(dstart, dend, source?.subSequence(start, end) ?: "")
            val dot = text.indexOfAny(charArrayOf('.', ','))
            // The first '.' or ',' is the separator. For "12.345", the length is 6 and the
            // separator sits at index 2; 6−2=4 is greater than 3, so the edit is rejected. For
            // "12.34", 5−2=3 passes. Returning null keeps the source unchanged.
            return if (dot >= 0 && text.length - dot > 3) "" else null
        }
    }
}
