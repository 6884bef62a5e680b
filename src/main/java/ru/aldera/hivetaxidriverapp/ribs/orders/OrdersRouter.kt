/*
 * Creates the orders screen's view and routes from it: the filter sheet is built on the same
 * component and pushed onto Navigation, and order actions are passed to the interactor. Several
 * order methods are aliases ending in the same interactor call.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.ViewGroupContract
import filter.FilterPresenter
import orders.OrdersComponent
import orders.OrdersInteractor
import orders.OrdersViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterRouter
import ui.binding.OrdersViewBinding

/**
 * Router of the orders screen; it opens the filter sheet over it.
 */
class OrdersRouter(component: OrdersComponent) : BaseViewRouter<OrdersView, OrdersViewModel, OrdersInteractor, OrdersComponent>(component) {

    /**
     * Inflated with attachToParent false, so inflate does not add the view to the parent here.
     */
    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract =
        OrdersView(OrdersViewBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false), viewModel, parentViewGroup.context)

    override fun shouldReattach(): Boolean {
        // Pops this router from the navigation stack and still agrees to reattach.
        Navigation.pop(this)
        return true
    }

    /**
     * The listener hears when the filter is turned on or off.
     */
    fun openFilter(listener: FilterPresenter.OnFilterStateListener) {
        // The router is attached to its interactor and the interactor activated before the push,
        // so the filter is live when it appears.
        FilterRouter(componentInstance.builder().setListener(listener).build()).apply {
            interactor.attachRouter(this)
            interactor.didBecomeActive()
            Navigation.push(this)
        }
    }

    fun openOrder(orderId: Long) = interactor.onFreeOrderClicked(orderId)
    fun showOrder(orderId: Long) = openOrder(orderId)
    fun openRide(orderId: Long) = openOrder(orderId)
    fun showActiveOrder(orderId: Long) = openRide(orderId)
    fun selectOrder(orderId: Long) = interactor.selectOrder(orderId)
    fun showOrderInList(orderId: Long) = selectOrder(orderId)
}
