/*
 * Supplies the bottom-sheet view for the ticket-tag picker and decides what happens when this
 * router is reached again. A fresh PrinonoTicketTagsView is inflated from the parent's context and
 * bound to the router's viewModel. On reattach, the router pops itself if no view exists;
 * otherwise it toggles the sheet's expanded state.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickettags

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.HitchhikeTicketTagsBinding
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import prinono.tickettags.TicketTags
import prinono.tickettags.TicketTagsPresenter
import prinono.tickettags.TicketTagsContract

class PrinonoTicketTagsRouter(component: TicketTags) :
    BaseViewRouter<PrinonoTicketTagsView, TicketTagsContract, TicketTagsPresenter, TicketTags>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract =
        PrinonoTicketTagsView(
            HitchhikeTicketTagsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel,
            parentViewGroup.context
        )

    override fun shouldReattach(): Boolean {
        // The nullable cast turns a missing view into null; a view of any other type would throw
        // ClassCastException.
        val view = currentView as PrinonoTicketTagsView?
        if (view == null) {
            Navigation.pop(this)
        } else {
            view.toggleExpanded()
        }
        // True is returned on both paths, whether the router popped itself or toggled the sheet.
        return true
    }
}
