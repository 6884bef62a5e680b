/*
 * Builds the money-transfer screen's view and opens its result dialogs through the shared
 * Navigation stack. createView inflates the binding and gives the presenter to TransferMoneyView.
 * Each show method first removes any dialog router already registered under its fixed tag, then
 * builds a DialogConfig, creates a dialog router under that same tag, attaches the router to the
 * dialog's own interactor and pushes it. Success-dialog buttons pop back to "MoneyRouter", while
 * limit-error buttons call resetTransfer on this router's interactor.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

import android.view.LayoutInflater
import android.view.ViewGroup
import dialog.DialogBuilder as DialogComponentFactory
import dialog.DialogListener
import dialog.DialogParentComponent as ParentComponent
import app.dialog.config.DialogConfig
import app.sheet.ViewGroupContract
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DefaultDialogRouterFactory
import app.transfer.TransferMoneyComponent
import app.transfer.TransferMoneyInteractor
import app.transfer.TransferMoneyPresenter
import ui.binding.TransferMoneyBinding

class TransferMoneyRouter(component: TransferMoneyComponent) :
    BaseViewRouter<TransferMoneyView, TransferMoneyPresenter, TransferMoneyInteractor, TransferMoneyComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // The binding is inflated with attachToParent false, so adding the view to parentViewGroup
        // is left to whoever receives the returned contract.
        return TransferMoneyView(
            TransferMoneyBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel as TransferMoneyPresenter,
            parentViewGroup.context
        )
    }

    override fun shouldReattach(): Boolean {
        // This router is popped from Navigation before true is returned.
        Navigation.popRouter(this)
        return true
    }

    fun showConfirmedDialog() {
        // The lookup and removal use the same tag as the push below, so a second call clears the
        // earlier success dialog before adding a new one.
        Navigation.findRouter<app.sheet.Router<*, *>>("confirmed_dialog")?.let {
            Navigation.removeRouter("confirmed_dialog")
        }

        // The success text goes in subtitle and the OK label in description, and no title is set.
        val config = DialogConfig(
            subtitle = Navigation.getContext().getString(R.string.fragment_transfer_money_success),
            description = Navigation.getContext().getString(R.string.ok_text),
            primaryAction = OkClickListener(),
            action = DismissListener()
        )

        // The tag given here must stay equal to the one looked up above, or the next call will not
        // find this dialog to remove it.
        val router = DefaultDialogRouterFactory.createRouter(
            DialogComponentFactory.create(component as ParentComponent, "builder", config, "defaultDialogModel", config),
            "confirmed_dialog"
        )

        (router.interactor as DialogListener).attachRouter(router)

        // The dialog's interactor already holds its router at this point, so its buttons can act
        // as soon as it is shown.
        Navigation.pushRouter(router)
    }

    fun showLimitErrorDialog() {
        // The limit-error dialog uses its own tag, so it is removed and replaced independently of
        // the success dialog.
        Navigation.findRouter<app.sheet.Router<*, *>>("limit_error_dialog")?.let {
            Navigation.removeRouter("limit_error_dialog")
        }

        val config = DialogConfig(
            title = Navigation.getContext().getString(R.string.fragment_transfer_money_error),
            subtitle = Navigation.getContext().getString(R.string.fragment_transfer_money_error_subject),
            description = Navigation.getContext().getString(R.string.ok_text),
            primaryAction = object : DialogListener.Primary {
                // Both buttons reset the transfer through the interactor and do not pop, so the
                // user stays on the transfer screen.
                override fun onClick() {
                    (interactor as TransferMoneyInteractor).resetTransfer()
                }
            },
            action = object : DialogListener.Action {
                override fun onClick() {
                    (interactor as TransferMoneyInteractor).resetTransfer()
                }
            }
        )

        // This tag must match the one looked up at the top of this method.
        val router = DefaultDialogRouterFactory.createRouter(
            DialogComponentFactory.create(component as ParentComponent, "builder", config, "defaultDialogModel", config),
            "limit_error_dialog"
        )

        (router.interactor as DialogListener).attachRouter(router)

        Navigation.pushRouter(router)
    }

    // Both listeners return to the money screen after a successful transfer
    class OkClickListener : DialogListener.Primary {
        override fun onClick() {
            Navigation.popTo("MoneyRouter")
        }
    }

    class DismissListener : DialogListener.Action {
        override fun onClick() {
            Navigation.popTo("MoneyRouter")
        }
    }
}
