/*
 * Supplies the default dialog's view and its dismiss and close handling. createView inflates the
 * dialog layout into a DefaultDialogView wired to this router's viewModel. shouldReattach reports
 * dismissal to the interactor, and closeDialog takes the router out of Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.defaultdialog

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.DefaultDialogBinding
import dialog.DefaultDialogComponent
import dialog.DefaultDialogPresenter
import dialog.DialogListener
import app.sheet.ViewGroupContract
import dialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class DefaultDialogRouter(component: DefaultDialogComponent) : BaseViewRouter<DefaultDialogView, DefaultDialogPresenter, DefaultDialogInteractor, DefaultDialogComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // attachToParent is false, so the inflated layout comes back unattached and the parent
        // only supplies context and layout params.
        return DefaultDialogView(DefaultDialogBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false), viewModel, parentViewGroup.context)
    }

    override fun shouldReattach(): Boolean {
        (interactor as DialogListener).onDismiss()
        return true
    }

    fun closeDialog() {
        Navigation.removeRouter(this)
    }
}
