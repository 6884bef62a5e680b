/*
 * Creates the route-map bottom sheet from its binding and the router's view model. On a reattach
 * request it toggles the sheet if a view is currently shown, or detaches itself through
 * navigateBack when there is none. In both cases it returns true.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderroute

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.OrderRouteBinding
import orderroute.OrderRouteComponent
import orderroute.OrderRouteInteractor
import orderroute.OrderRouteViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import app.sheet.ViewGroupContract

class OrderRouteRouter(component: OrderRouteComponent) : BaseViewRouter<OrderRouteView, OrderRouteViewModel, OrderRouteInteractor, OrderRouteComponent>(component) {
    // BaseViewRouter

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // attachToParent is false, so the parent supplies only context and layout params.
        val viewBinding = OrderRouteBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return OrderRouteView(viewBinding, viewModel, parentViewGroup.context)
    }

    override fun shouldReattach(): Boolean {
        val view = currentView as OrderRouteView?
        when {
            view == null ->  navigateBack()
            else -> view.toggleExpanded()
        }
        return true
    }

    /**
     * Also used by shouldReattach when no view exists.
     */
    fun navigateBack() {
        Navigation.detach(this)
    }
}
