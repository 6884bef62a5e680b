/*
 * Routes the driver plans screen. createView builds a DriverPlansView, and shouldReattach closes
 * the screen through the interactor. showPlanDialog picks a confirmation text for the requested
 * PlanAction and ties the dialog's yes action to togglePlan. It then drops any earlier dialog
 * under the same tag and attaches a new default dialog router through Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import android.view.LayoutInflater
import android.view.ViewGroup
import by.bertel.berteldriver.R
import ui.binding.DriverPlansBinding
import dialog.DialogBuilder
import dialog.DialogListener
import dialog.DialogParentComponent as ParentComponent
import app.dialog.config.DialogConfig
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansInteractor.PlanAction

class DriverPlansRouter(component: DriverPlansComponent) : BaseViewRouter<DriverPlansView, DriverPlansPresenter, DriverPlansInteractor, DriverPlansComponent>(component) {
    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val viewBinding: DriverPlansBinding = DriverPlansBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return DriverPlansView(viewBinding, viewModel, parentViewGroup.getContext())
    }

    override fun shouldReattach(): Boolean {
        (interactor as DriverPlansInteractor).onDone()
        return true
    }

    /**
     * Example: CHOOSE_OTHER formats both tariff names into the message and toggles planId on
     * confirm. CLOSE ignores the names and toggles null. Any other action formats only
     * chosenTariffName and toggles planId.
     */
    fun showPlanDialog(dialogType: PlanAction, currentTariffName: String?, chosenTariffName: String?, planId: String?) {
        val message: String
        val positiveAction: DialogListener.Primary
        when (dialogType) {
            PlanAction.CHOOSE_OTHER -> {
                // currentTariffName and chosenTariffName fill the string's format arguments in
                // that order.
                message = Navigation.getAppContext().getString(R.string.fragment_tariffs_close_current_tariff, currentTariffName, chosenTariffName)
                positiveAction = object : DialogListener.Primary {
                    override fun onClick() {
                        (interactor as DriverPlansInteractor).togglePlan(planId)
                    }
                }
            }

            PlanAction.CLOSE -> {
                message = Navigation.getAppContext().getString(R.string.fragment_tariffs_close_tariff_and_shift)
                positiveAction = object : DialogListener.Primary {
                    override fun onClick() {
                        (interactor as DriverPlansInteractor).togglePlan(null)
                    }
                }
            }

            else -> {
                message = Navigation.getAppContext().getString(R.string.fragment_tariffs_choose_tariff, chosenTariffName)
                positiveAction = object : DialogListener.Primary {
                    override fun onClick() {
                        (interactor as DriverPlansInteractor).togglePlan(planId)
                    }
                }
            }
        }
        // The chosen message goes into the title field, the "yes" string into description and the
        // "no" string into footer.
        val dialogConfig: DialogConfig = DialogConfig(
            title = message,
            description = Navigation.getAppContext().getString(R.string.yes),
            footer = Navigation.getAppContext().getString(R.string.no),
            primaryAction = positiveAction
        )
        // Clears a router held under the same tag before the new dialog is created under that tag.
        Navigation.removeRouterByTag("tag_dialog_driver_plan")
        // The component is cast to the dialog parent type, and the same dialogConfig is passed
        // twice under different names.
        val driverPlanDialog = DefaultDialogRouterFactory.createRouter(
            DialogBuilder.create(
                componentInstance as ParentComponent,
                "builder",
                dialogConfig,
                "defaultDialogModel",
                dialogConfig
            ),
            "tag_dialog_driver_plan"
        )
        // The new dialog's interactor is linked to its own router before Navigation.addRouter adds
        // it.
        driverPlanDialog.interactor.attachRouter(driverPlanDialog)
        Navigation.addRouter(driverPlanDialog, false)
    }
}
