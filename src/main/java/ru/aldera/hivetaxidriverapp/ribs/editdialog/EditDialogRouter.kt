/*
 * Builds the edit-dialog screen for navigation: it inflates the dialog binding into an
 * EditDialogView tied to the router's viewModel. When a reattach is requested, it detaches itself
 * from Navigation instead of being shown again.
 */
package ru.aldera.hivetaxidriverapp.ribs.editdialog

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.ViewEditDialogBinding
import editdialog.EditDialogBuilder
import editdialog.EditDialogEvents
import editdialog.EditDialogInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import app.sheet.ViewGroupContract

class EditDialogRouter(component: EditDialogBuilder) : BaseViewRouter<EditDialogView, EditDialogEvents, EditDialogInteractor, EditDialogBuilder>(component) {

    /**
     * Each reattach request removes this router from Navigation and then reports true.
     */
    override fun shouldReattach(): Boolean {
        Navigation.detachRouter(this)
        return true
    }

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // The binding is inflated without attaching it to the parent, and the view uses the
        // parent's context.
        return EditDialogView(
                ViewEditDialogBinding.inflate(LayoutInflater.from(parentViewGroup.context),
                        parentViewGroup,
                        false
                ),
                viewModel,
                parentViewGroup.context
        )
    }
}
