/*
 * Controller for picking a history period. A chosen period goes to the injected callback, and then
 * the router is asked to reattach. Dismissing detaches the router through Navigation.
 */
package app.historyperiod

import app.sheet.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.historyperiod.HistoryPeriodRouter

class HistoryPeriodPresenter : BaseController, HistoryPeriodView {

    private val onSelectPeriodCallback: OnPeriodSelectedCallback

    constructor(onSelectPeriodCallback: OnPeriodSelectedCallback) : super() {
        this.onSelectPeriodCallback = onSelectPeriodCallback
    }

    override fun onDismiss() {
        Navigation.detachRouter(requireRouter<HistoryPeriodRouter>());
    }

    override fun onPeriodChosen(period: Byte) {
        onSelectPeriodCallback.onPeriodSelected(period)
        // Runs after the callback, so the callback gets the period before the router changes.
        requireRouter<HistoryPeriodRouter>().shouldReattach();
    }

    interface OnPeriodSelectedCallback {
        fun onPeriodSelected(period: Byte)
    }
}
