/*
 * Routes the order-finish screen: it builds the screen's view from an inflated binding, answers a
 * repeat attach by collapsing or expanding that view or by navigating back, and opens two edit
 * dialogs for bonuses and total cost. Each dialog gets a child component built from this router's
 * component through EditDialogParentComponent, and its submitted text goes back to the interactor.
 * Dialogs are found again by their string tags, so the dismiss methods and cleanup depend on the
 * tags set when the dialogs are shown.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import by.bertel.berteldriver.R

import ui.binding.OrderFinishBinding

import editdialog.EditDialogArgs
import editdialog.EditDialogParentComponent

import app.orderfinish.di.OrderFinishComponent
import app.orderfinish.di.OrderFinishInteractor
import app.orderfinish.di.OrderFinishInteractorApi

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogRouter

import app.theme.resolveColor

class OrderFinishRouter(
    component: OrderFinishComponent
) : BaseViewRouter<OrderFinishView, OrderFinishInteractorApi, OrderFinishInteractor, OrderFinishComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): OrderFinishView {
        // attachToParent is false, so the binding's root is not added to parentViewGroup here.
        val binding = OrderFinishBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return OrderFinishView(binding, viewModel, parentViewGroup.context)
    }

    /**
     * Returns true in both branches: with no current view it navigates back, otherwise it toggles
     * the existing view's expanded state.
     */
    override fun shouldReattach(): Boolean {
        // The local copy means the null check and the cast read the same value.
        val currentView = currentView
        if (currentView == null) {
            Navigation.navigateBack(this)
        } else {
            (currentView as OrderFinishView).toggleExpanded()
        }

        return true
    }

    /**
     * Both dialogs are dismissed before the base cleanup, so no edit dialog outlives this router.
     */
    override fun cleanup() {
        dismissBonusesDialog()
        dismissTotalCostDialog()

        super.cleanup()
    }

    fun dismissBonusesDialog() {
        // Must match the tag set in showBonusesDialog, or this dismiss finds nothing.
        Navigation.dismiss("EditBonusesDialog")
    }

    fun dismissTotalCostDialog() {
        Navigation.dismiss("EditTotalCostDialog")
    }

    fun showBonusesDialog(currentBonusesInputValue: String, maxBonuses: Int) {
        val title = Navigation.context.getString(R.string.view_order_finish_bonuses_editing)
        val onSubmit = EditDialogArgs.OnOkListener { newBonusesInputValue ->
            interactor.onCostChangedFloat(newBonusesInputValue)
            false
        }
        // The dialog checks input with this validator and shows errorText when it fails; the text
        // includes maxBonuses.
        val inputValidator: (String) -> Boolean = interactor::isValidBonusInput
        val errorText = Navigation.context.getString(R.string.view_order_finish_bonus_input_error_greater, maxBonuses)
        val args = EditDialogArgs.create(
            title = title,
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED,
            value = currentBonusesInputValue,
            setupEditText = { keyListener = DigitsKeyListener.getInstance("0123456789") },
            validator = inputValidator,
            errorText = errorText,
            onOkListener = onSubmit
        )

        // The local val component shadows the router's property, so from here on component is the
        // child dialog component.
        val editDialogParentComponent = component as EditDialogParentComponent
        val component = editDialogParentComponent.builder()
            .args(args)
            .build()

        EditDialogRouter(component).apply {
            setTag("EditBonusesDialog")
            interactor.attachRouter(this)
            Navigation.show(this)
        }
    }

    fun showTotalCostDialog(currentTotalCostInputValue: String, totalCostError: Int?) {
        val context = Navigation.context
        val title = context.getString(R.string.view_order_finish_total_cost_editing)
        val onSubmit = EditDialogArgs.OnOkListener { newTotalCostInputValue ->
            interactor.onCostChanged(newTotalCostInputValue)
            false
        }
        // errorText is chosen once when the dialog opens, from the totalCostError passed in, and
        // does not change as the user types.
        val inputValidator: (String) -> Boolean = interactor::isCostValid
        // Only the third and fourth entries have their own error texts
        val errorText = context.getString(
            when (totalCostError?.minus(1)) {
                // Worked cases: totalCostError 3 gives 2, the greater text; 4 gives 3, the less
                // text; null, 1 or 2 give the invalid text.
                2 -> R.string.view_order_finish_cost_input_error_greater
                3 -> R.string.view_order_finish_cost_input_error_less
                else -> R.string.view_order_finish_cost_input_error_invalid
            }
        )
        val args = EditDialogArgs.create(
            title = title,
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            value = currentTotalCostInputValue,
            setupEditText = {
                setTextColor(context.resolveColor(R.attr.color_success))
                typeface = ResourcesCompat.getFont(context, R.font.roboto_bold)
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._26sdp).toFloat()
                )
            },
            validator = inputValidator,
            errorText = errorText,
            onOkListener = onSubmit
        )

        val editDialogParentComponent = component as EditDialogParentComponent
        val component = editDialogParentComponent.builder()
            .args(args)
            .build()

        EditDialogRouter(component).apply {
            // Must match the tag dismissed in dismissTotalCostDialog.
            setTag("EditTotalCostDialog")
            interactor.attachRouter(this)
            Navigation.push(this, false)
        }
    }
}
