/*
 * Builds the period sheet's presenter from the callback its builder collected.
 */
package app.historyperiod

import javax.inject.Provider

/** The period sheet's graph: one presenter that reports the chosen period to [callback]. */
class HistoryPeriodComponentImpl(callback: HistoryPeriodPresenter.OnPeriodSelectedCallback) : HistoryPeriodContract {
    /**
     * There is no DoubleCheck here: the factory runs once, eagerly, when the component is
     * constructed.
     */
    override val component: HistoryPeriodPresenter =
        HistoryPeriodPresenterFactory(HistoryPeriodModule(), Provider { callback }).get()

    class Builder : HistoryPeriodContract.Builder {
        private var callback: HistoryPeriodPresenter.OnPeriodSelectedCallback? = null

        override fun callback(callback: HistoryPeriodPresenter.OnPeriodSelectedCallback) = apply { this.callback = callback }

        // callback() must be called before build(), or the !! throws a NullPointerException.
        override fun build(): HistoryPeriodContract = HistoryPeriodComponentImpl(callback!!)
    }
}
