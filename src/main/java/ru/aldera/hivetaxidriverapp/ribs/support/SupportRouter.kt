/*
 * Builds the support screen's view and takes part in Navigation reattachment. On each
 * shouldReattach it removes itself from Navigation and returns true, and createView inflates
 * SupportBinding and wraps it with the interactor's view model in a SupportView.
 */
package ru.aldera.hivetaxidriverapp.ribs.support

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.ViewGroupContract
import supportui.SupportComponent
import supportui.SupportContract
import supportui.SupportInteractor
import ui.binding.SupportBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class SupportRouter(
        component: SupportComponent
) : BaseViewRouter<SupportView, SupportContract, SupportInteractor, SupportComponent>(component) {

    override fun shouldReattach(): Boolean {
        Navigation.removeRouter(this)
        return true
    }

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // The binding is not attached to the parent here; the parent only provides the context and
        // layout params.
        val binding = SupportBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return SupportView(binding, viewModel, parentViewGroup.context)
    }
}
