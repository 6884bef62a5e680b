/*
 * Builds the hitchhike address-picker screen. createView inflates HitchhikeAddressesBinding
 * without attaching it, then hands it, the presenter cast from getModel() and the parent's context
 * to PrinonoAddressesView.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.HitchhikeAddressesBinding
import prinono.addresses.PrinonoAddressesComponent
import prinono.addresses.PrinonoAddressesInteractor
import prinono.addresses.PrinonoAddressesPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import app.sheet.ViewGroupContract

class PrinonoAddressesRouter(component: PrinonoAddressesComponent) :
    BaseViewRouter<PrinonoAddressesView, PrinonoAddressesPresenter, PrinonoAddressesInteractor, PrinonoAddressesComponent>(component) {
    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val binding = HitchhikeAddressesBinding.inflate(
            LayoutInflater.from(parentViewGroup.context), parentViewGroup, false
        )
        // The model must be a PrinonoAddressesPresenter; any other type fails here with a
        // ClassCastException.
        val model = getModel() as PrinonoAddressesPresenter

        return PrinonoAddressesView(binding, model, parentViewGroup.context)
    }

    override fun shouldReattach(): Boolean {
        // A repeated request never reuses the existing view. The router always detaches itself and
        // reports true.
        Navigation.detachRouter(this)
        return true
    }
}
