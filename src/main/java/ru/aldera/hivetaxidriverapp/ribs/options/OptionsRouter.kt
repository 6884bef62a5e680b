/*
 * Builds the options screen for the router framework and keeps it in navigation when it is
 * reattached. createView inflates the layout and wraps it in an OptionsView bound to the router's
 * viewModel.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.ViewGroupContract
import options.OptionsComponent
import options.OptionsInteractor
import options.OptionsInteractorContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ui.binding.OptionsBinding

class OptionsRouter(component: OptionsComponent) :
    BaseViewRouter<OptionsView, OptionsInteractorContract, OptionsInteractor, OptionsComponent>(component) {
    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // Passing false leaves the inflated root unattached, so the caller decides when it joins
        // parentViewGroup.
        val binding = OptionsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return OptionsView(binding, viewModel, parentViewGroup.context)
    }

    override fun shouldReattach(): Boolean {
        // The cast throws if the interactor is any other type; the interactor's own router, not
        // this one, is what gets reattached.
        Navigation.reattach((interactor as OptionsInteractor).requireRouter())
        return true
    }
}
