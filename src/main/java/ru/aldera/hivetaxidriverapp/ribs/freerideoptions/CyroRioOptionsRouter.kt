/*
 * Creates the options list view for this screen and sends the reattach check to the interactor's
 * back handling.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.CyroRioOptionsBinding
import freerideoptions.CyroRioOptionsComponent
import freerideoptions.CyroRioOptionsInteractor
import freerideoptions.CyroRioOptionsPresenter
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter

class CyroRioOptionsRouter(component: CyroRioOptionsComponent) : BaseViewRouter<CyroRioOptionsView, CyroRioOptionsPresenter, CyroRioOptionsInteractor, CyroRioOptionsComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // The binding is inflated without attaching it to the parent and is wrapped in the view
        // together with the presenter.
        val binding = CyroRioOptionsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return CyroRioOptionsView(binding, viewModel, parentViewGroup.context)
    }

    /**
     * Each call runs the interactor's onBackPressed and then returns true, so whatever that back
     * handling does decides the screen's fate.
     */
    override fun shouldReattach(): Boolean {
        (interactor as CyroRioOptionsInteractor).onBackPressed()
        return true
    }
}
