/*
 * Routes the history screen: it inflates the view and, on request, builds child routers for period
 * selection and order listing from this screen's component. Each child router is attached to its
 * own interactor and then pushed through Navigation. Both openers cast componentInstance to the
 * matching provider, so the component must implement both.
 */
package ru.aldera.hivetaxidriverapp.ribs.history

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.HistoryBinding
import app.history.HistoryComponent
import app.history.HistoryInteractor
import app.history.HistoryPresenter
import historyorders.HistoryOrdersBuilderProvider
import app.historyperiod.HistoryPeriodComponent as HistoryPeriodBuilderProvider
import app.historyperiod.HistoryPeriodPresenter as HistoryPeriodInteractor
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.historyorders.HistoryOrdersRouter
import ru.aldera.hivetaxidriverapp.ribs.historyperiod.HistoryPeriodRouter

class HistoryRouter(
    component: HistoryComponent
) : BaseViewRouter<HistoryView, HistoryPresenter, HistoryInteractor, HistoryComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup) = HistoryView(
        viewBinding = HistoryBinding.inflate(
            LayoutInflater.from(parentViewGroup.context), parentViewGroup, false
        ),
        viewModel = getModel(),
        context = parentViewGroup.context
    )

    override fun shouldReattach(): Boolean {
        Navigation.pop(this)
        return true
    }

    fun openPeriodSelector() {
        // The cast throws ClassCastException unless the component is a
        // HistoryPeriodBuilderProvider. The interactor is also cast and passed as the callback, so
        // the chosen period goes back to this screen's interactor.
        val provider = componentInstance as HistoryPeriodBuilderProvider
        val router = HistoryPeriodRouter(
            component = provider.historyPeriodBuilder()
                .callback(interactor as HistoryPeriodInteractor.OnPeriodSelectedCallback)
                .build()
        )
        router.interactor.attachRouter(router)
        Navigation.push(router, true)
    }

    fun openOrders(startDate: LocalDateTime, endDate: LocalDateTime) {
        val provider = componentInstance as HistoryOrdersBuilderProvider
        val router = HistoryOrdersRouter(
            component = provider.builder()
                .setStartDate(startDate)
                .setEndDate(endDate)
                .build()
        )
        router.interactor.attachRouter(router)
        // Orders start loading for the given start and end dates before the router is pushed.
        router.interactor.loadOrders()
        Navigation.push(router, true)
    }
}
