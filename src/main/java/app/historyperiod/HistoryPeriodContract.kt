/*
 * Provides a HistoryPeriodPresenter; its Builder takes the period-selected callback before build
 * produces the contract.
 */
package app.historyperiod

import app.sheet.ComponentProvider

interface HistoryPeriodContract :
    ComponentProvider<HistoryPeriodPresenter> {

    interface Builder {

        fun callback(callback: HistoryPeriodPresenter.OnPeriodSelectedCallback): Builder

        fun build(): HistoryPeriodContract
    }
}
