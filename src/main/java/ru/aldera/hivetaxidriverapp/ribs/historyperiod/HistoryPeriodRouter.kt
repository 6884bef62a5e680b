/*
 * Builds and steers the history-period sheet. createView inflates HistoryPeriodBinding without
 * attaching it, then wraps it with the router's viewModel and the parent's context in a
 * HistoryPeriodView. shouldReattach turns a repeated request into an expand toggle on that view.
 */
package ru.aldera.hivetaxidriverapp.ribs.historyperiod

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.HistoryPeriodBinding
import app.historyperiod.HistoryPeriodContract
import app.historyperiod.HistoryPeriodView as HistoryPeriodViewModel
import app.historyperiod.HistoryPeriodPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import app.sheet.ViewGroupContract

class HistoryPeriodRouter(component: HistoryPeriodContract) :
    BaseViewRouter<HistoryPeriodView, HistoryPeriodViewModel, HistoryPeriodPresenter, HistoryPeriodContract>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // Passing false leaves attaching the inflated layout to whoever calls createView.
        val binding = HistoryPeriodBinding.inflate(LayoutInflater.from(parentViewGroup.context),
            parentViewGroup, false)
        val model = viewModel

        return HistoryPeriodView(binding, model, parentViewGroup.context)
    }

    override fun shouldReattach(): Boolean {
        (getCurrentView() as HistoryPeriodView?)?.toggleExpanded() ?: Navigation.detachRouter(this)
        return true
    }
}
