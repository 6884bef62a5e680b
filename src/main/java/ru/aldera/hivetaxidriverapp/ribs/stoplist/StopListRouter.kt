/*
 * Creates the stop list screen: createView inflates the binding without attaching it and wraps it,
 * with the TicketTags viewModel, in a StopListView.
 */
package ru.aldera.hivetaxidriverapp.ribs.stoplist

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.StopListBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import app.sheet.ViewGroupContract
import tags.TicketTags

class StopListRouter(component: StopListComponent) : BaseViewRouter<StopListView, TicketTags, StopListInteractor, StopListComponent>(component) {
    override fun shouldReattach(): Boolean {
        // This returns true with no other step, unlike StandsRouter, which detaches first.
        return true
    }

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        return StopListView(
            StopListBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel, parentViewGroup.context
        )
    }
}
