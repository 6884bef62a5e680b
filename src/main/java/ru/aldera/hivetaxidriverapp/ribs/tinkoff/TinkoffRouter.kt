/*
 * Builds the card payment screen for its router base. createView inflates PayCardBinding detached
 * from the parent and passes it, with the router's viewModel as the listener, into a TinkoffView.
 * Reattaching calls Navigation.pop on this router and then returns true.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.ViewGroupContract
import app.track.callback.TrackListener
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ui.binding.PayCardBinding

class TinkoffRouter(component: TinkoffComponent) :
    BaseViewRouter<TinkoffView, TinkoffViewModel, TinkoffInteractor, TinkoffComponent>(component) {

    override fun shouldReattach(): Boolean {
        Navigation.pop(this)
        return true
    }

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // With false as the last argument, adding the layout to parentViewGroup is left to the
        // caller.
        val binding = PayCardBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        val listener = viewModel
        return TinkoffView(binding, listener, parentViewGroup.context)
    }
}
