/*
 * Builds and controls the late-arrival bottom sheet. createView inflates the layout binding and
 * wraps it, along with the router's view model, in an OrderLateArrivalView. A reattach request
 * detaches this router through Navigation instead of reusing it. dismissSheet toggles the current
 * view's expanded state, and does nothing while no view exists.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.LateArrivalBinding as OrderLateArrivalBinding
import latearrival.OrderLateArrivalComponent
import latearrival.OrderLateArrivalInteractor
import latearrival.OrderLateArrivalViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import app.sheet.ViewGroupContract

class OrderLateArrivalRouter(component: OrderLateArrivalComponent) : BaseViewRouter<OrderLateArrivalView, OrderLateArrivalViewModel, OrderLateArrivalInteractor, OrderLateArrivalComponent>(component) {
    // BaseViewRouter

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // Passing attachToParent as false leaves the inflated layout outside the parent, which is
        // used here only for its context and layout params.
        val viewBinding = OrderLateArrivalBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return OrderLateArrivalView(viewBinding, viewModel, parentViewGroup.context)
    }

    override fun shouldReattach(): Boolean {
        // Detaching happens as a side effect, and true is returned regardless.
        Navigation.detach(this)
        return true
    }

    fun dismissSheet() {
        (currentView as OrderLateArrivalView?)?.toggleExpanded()
    }
}
