/*
 * Supplies the sound settings screen's view and opens a sound dialog on top of it. The view is
 * built from an inflated binding together with the router's viewModel and the parent's context. To
 * open the dialog, the same component is treated as a parent of the dialog component, and the
 * interactor is passed in as the dialog's callback. The new router is wired to its interactor and
 * then pushed onto Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.ViewGroupContract
import app.soundsettings.AddressSearchPresenter
import app.soundsettings.SoundSettingsBuilder
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import sound.SoundArgs
import sounddialog.SoundDialogContract
import sounddialog.SoundDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogRouter
import app.soundsettings.SoundSettingsInteractor
import ui.binding.ViewSoundSettingsBinding

class SoundSettingsRouter(
    component: SoundSettingsBuilder
) : BaseViewRouter<SoundSettingsView,
        AddressSearchPresenter, SoundSettingsInteractor, SoundSettingsBuilder>(component) {

    /**
     * Inflates with attachToParent false, so the layout is only returned inside the view and never
     * added to the parent here.
     */
    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        return SoundSettingsView(
            ViewSoundSettingsBinding.inflate(
                LayoutInflater.from(parentViewGroup.context),
                parentViewGroup,
                false
            ),
            viewModel,
            parentViewGroup.context
        )
    }

    /**
     * Removes this router from Navigation as a side effect and then always reports true.
     */
    override fun shouldReattach(): Boolean {
        Navigation.pop(this)
        return true
    }

    fun showSoundDialog(soundArgs: SoundArgs) {
        // Both casts are unchecked, so a component or interactor that lacks these types throws
        // ClassCastException before any dialog is built.
        val child = (component as SoundDialogParentComponent)
            .builder()
            .callback(interactor as SoundDialogContract.Callback)
            .args(soundArgs)
            .build()
        val router = SoundDialogRouter(child)
        // The child interactor gets its router before Navigation.push makes the dialog current.
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

}
