/*
 * Creates the font size dialog's view from its binding and closes the dialog from the navigation
 * stack when asked whether it should reattach.
 */
package ru.aldera.hivetaxidriverapp.ribs.fontdialog

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.FontDialogBinding
import fontdialog.FontDialogComponent
import fontdialog.FontDialogInteractor
import fontdialog.FontDialogPresenter
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class FontDialogRouter(component: FontDialogComponent) : BaseViewRouter<FontDialogView, FontDialogPresenter, FontDialogInteractor, FontDialogComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // The binding is inflated with the parent's context but not attached to the parent, so the
        // returned view is not yet in the hierarchy.
        val binding = FontDialogBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return FontDialogView(binding, viewModel, parentViewGroup.context)
    }

    /**
     * Each call pops this router from Navigation before returning true, so the dialog does not
     * stay on the stack.
     */
    override fun shouldReattach(): Boolean {
        Navigation.pop(this)
        return true
    }
}
