/*
 * Combines the history interactor provider, the period component and the orders builder provider,
 * and Builder.build creates an instance.
 */
package app.history

import historyorders.HistoryOrdersBuilderProvider
import app.historyperiod.HistoryPeriodComponent
import app.sheet.ComponentProvider

interface HistoryComponent :
    ComponentProvider<HistoryInteractor>,
    HistoryPeriodComponent,
    HistoryOrdersBuilderProvider {

    interface Builder {
        fun build(): HistoryComponent
    }
}
