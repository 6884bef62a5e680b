/*
 * Creates the stands screen: createView inflates the binding without attaching it to the parent,
 * then passes it to a StandsView together with the router's viewModel and the parent's context.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.StandsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import app.sheet.ViewGroupContract
import app.stands.StandsContract
import app.stands.StandsPresenter
import app.stands.StandsView as StandsViewModel

class StandsRouter(component: StandsContract) :
    BaseViewRouter<StandsView, StandsViewModel, StandsPresenter, StandsContract>(component) {

    override fun shouldReattach(): Boolean {
        // Every reattach check first detaches this router through Navigation and only then returns
        // true.
        Navigation.detach(this)
        return true
    }

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        return StandsView(
            StandsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel,
            parentViewGroup.context
        )
    }
}
