/*
 * Routes the order-history screen. It inflates the screen's view, removes itself from Navigation
 * on reattach, and opens a DorneVia details sheet for a chosen order. openOrderDetails builds a
 * child component for the order id, wraps it in a DorneViaRouter, then attaches and activates that
 * router's interactor before pushing it.
 */
package ru.aldera.hivetaxidriverapp.ribs.historyorders

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.HistoryOrdersBinding
import app.dornevia.BuilderProvider
import historyorders.HistoryOrdersBuilder as HistoryOrdersComponent
import historyorders.HistoryOrdersInteractor
import historyorders.HistoryOrdersInteractorContract
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.dornevia.DorneViaRouter

class HistoryOrdersRouter(component: HistoryOrdersComponent) :
  BaseViewRouter<HistoryOrdersView, HistoryOrdersInteractorContract, HistoryOrdersInteractor, HistoryOrdersComponent>(component) {

  override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
    val binding = HistoryOrdersBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
    return HistoryOrdersView(binding, viewModel, parentViewGroup.context)
  }

  override fun shouldReattach(): Boolean {
    Navigation.remove(this)
    return true
  }

  fun openOrderDetails(orderId: Long) {
    // The cast requires the component to implement BuilderProvider; otherwise it throws
    // ClassCastException.
    val childComponent = (componentInstance as BuilderProvider).createBuilder()
        .setOrderId(orderId)
        .build()
    val detailsRouter = DorneViaRouter(childComponent)
    // The interactor is attached and made active before the push, so the details router arrives on
    // Navigation already live.
    detailsRouter.interactor.run {
      attachRouter(detailsRouter)
      didBecomeActive()
    }
    Navigation.push(detailsRouter)
  }
}
