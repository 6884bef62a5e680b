/*
 * Builds the address-validation screen from its component. createView inflates the layout binding
 * into a new ValidateAddressView tied to the router's viewModel. The component is also exposed as
 * a property, and a reattach request pops this router off Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.validateaddress

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.ValidateAddressBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import app.sheet.ViewGroupContract
import ui.validateaddress.ValidateAddressComponent
import ui.validateaddress.ValidateAddressContract
import ui.validateaddress.ValidateAddressPresenter

class ValidateAddressRouter(
    component: ValidateAddressComponent,
) : BaseViewRouter<ValidateAddressView, ValidateAddressContract, ValidateAddressPresenter, ValidateAddressComponent>(component)  {

    /**
     * Pops this router through Navigation before answering true, so a reattach request also takes
     * it off the stack.
     */
    override fun shouldReattach(): Boolean {
        Navigation.popRouter(this)
        return true
    }

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // Passing false keeps the inflated layout unattached: the parent only lends its context
        // and layout params.
        val binding = ValidateAddressBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return ValidateAddressView(binding, viewModel, parentViewGroup.context)
    }

    val validateAddressComponent: ValidateAddressComponent
        get() = component
}
