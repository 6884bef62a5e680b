/*
 * Builds the tariff-list screen: the layout is inflated with the parent's context and paired with
 * the router's view model in a CyroRioTariffsView, and each reattach check detaches the interactor
 * before asking for reattachment.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.CyroRioTariffsBinding
import app.sheet.ViewGroupContract
import cyrorio.CyroRioTariffsComponent
import cyrorio.CyroRioTariffsInteractor
import cyrorio.CyroRioTariffsPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter

class CyroRioTariffsRouter(component: CyroRioTariffsComponent) :
    BaseViewRouter<CyroRioTariffsView, CyroRioTariffsPresenter, CyroRioTariffsInteractor, CyroRioTariffsComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // attachToParent is false, so the parent only supplies layout params and adding the
        // inflated view to it is left to the caller.
        val binding = CyroRioTariffsBinding.inflate(
            LayoutInflater.from(parentViewGroup.context),
            parentViewGroup,
            false
        )

        val presenter = viewModel

        return CyroRioTariffsView(binding, presenter, parentViewGroup.context)
    }

    override fun shouldReattach(): Boolean {
        interactor.detach()
        return true
    }
}
