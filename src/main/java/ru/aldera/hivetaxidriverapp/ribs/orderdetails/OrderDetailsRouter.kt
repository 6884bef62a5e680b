/*
 * Builds the order details screen for the router framework and keeps it in navigation when it is
 * reattached. createView inflates the layout unattached and hands it, with the viewModel, to
 * OrderDetailsView.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import app.di2.OrderDetailsComponent
import app.di2.OrderDetailsInteractor
import app.di2.OrderDetailsListener
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ui.binding.OrderDetailsBinding

class OrderDetailsRouter(component: OrderDetailsComponent) :
    BaseViewRouter<OrderDetailsView, OrderDetailsListener, OrderDetailsInteractor, OrderDetailsComponent>(component) {
    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val binding = OrderDetailsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)

        return OrderDetailsView(binding, viewModel, parentViewGroup.context)
    }

    override fun shouldReattach(): Boolean {
        // This router itself is reattached, unlike the options screen, which passes its
        // interactor's router.
        Navigation.reattach(this)
        return true
    }
}
