/*
 * Builds the earnings-history graph from a money parent component. The interactor is made on first
 * use and then shared. The period sheet and the orders list get a fresh builder on each call.
 */
package app.history

import app.historyperiod.HistoryPeriodComponentImpl
import app.money.MoneyParentComponent
import dagger.internal.DoubleCheck
import historyorders.HistoryOrdersComponentImpl
import javax.inject.Provider

/** The earnings history's graph: one interactor; the period sheet and the orders list are built from it. */
class HistoryComponentImpl(private val parent: MoneyParentComponent) : HistoryComponent {
    /**
     * DoubleCheck runs the factory only on the first get() and caches the result. The lambdas read
     * the parent's moneyApi, appConfig and context at that moment, not at construction.
     */
    private val interactorProvider: Provider<HistoryInteractor> = DoubleCheck.provider(
        HistoryInteractorFactory(HistoryModule(), Provider { parent.moneyApi() }, Provider { parent.appConfig() }, Provider { parent.context() })
            as Provider<HistoryInteractor>
    )

    override val component: HistoryInteractor get() = interactorProvider.get()
    override fun historyPeriodBuilder() = HistoryPeriodComponentImpl.Builder()
    /**
     * The orders list is parented by the money parent, not by this component.
     */
    override fun builder() = HistoryOrdersComponentImpl.Builder(parent)

    class Builder(private val parent: MoneyParentComponent) : HistoryComponent.Builder {
        override fun build(): HistoryComponent = HistoryComponentImpl(parent)
    }
}
