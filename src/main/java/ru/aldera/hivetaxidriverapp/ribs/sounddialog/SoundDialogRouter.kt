/*
 * Builds the sound picker's bottom-sheet view and decides what a reattach request does. While a
 * sheet view exists, the request toggles the sheet's expanded state instead of detaching. The
 * router is detached only when there is no view. In both cases shouldReattach returns true.
 */
package ru.aldera.hivetaxidriverapp.ribs.sounddialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import ui.binding.SoundDialogBinding
import app.sheet.ViewGroupContract
import soundpicker.SoundDialogComponent
import soundpicker.SoundDialogInteractor
import soundpicker.SoundDialogViewModule
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

@StabilityInferred(parameters = 0)
class SoundDialogRouter(component: SoundDialogComponent) :
    BaseViewRouter<SoundDialogView, SoundDialogViewModule, SoundDialogInteractor, SoundDialogComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // The binding is inflated without being added to the parent, and the parent's context is
        // passed on to the view.
        val binding = SoundDialogBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return SoundDialogView(binding, viewModel, parentViewGroup.context)
    }

    override fun shouldReattach(): Boolean {
        // An attached sheet handles it itself; otherwise the router is detached.
        val sheet = currentView as SoundDialogView?
        when (sheet) {
            null -> Navigation.detach(this)
            else -> sheet.toggleExpanded()
        }
        return true
    }
}
