/*
 * Builds the address-picking view and decides what a repeated attach request does. With no view
 * yet, it resets the interactor. Otherwise it asks the existing view to move focus or dismiss
 * itself.
 */
package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

import android.view.LayoutInflater
import android.view.ViewGroup
import app.chooseaddress.ChooseAddressInput
import app.chooseaddress.ChooseAddressInteractor
import app.chooseaddress.ChooseAddressRib
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ui.binding.ViewChooseAddressBinding

class ChooseAddressRouter(component: ChooseAddressRib) : BaseViewRouter<ChooseAddressView, ChooseAddressInput, ChooseAddressInteractor,
        ChooseAddressRib>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // attachToParent is false, so the layout is not added here; the parent supplies only the
        // context and layout params.
        val binding = ViewChooseAddressBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return ChooseAddressView(binding, viewModel, parentViewGroup.context)
    }

    override fun shouldReattach(): Boolean {

        val currentChooseAddressView = currentView as ChooseAddressView?

        if(currentChooseAddressView == null) {
            interactor.reset()
        }
        else {
            currentChooseAddressView.focusOrDismiss()
        }

        // True whichever branch ran.
        return true
    }
}
