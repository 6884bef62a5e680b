/*
 * Builds the component for one period's orders. The Builder gathers the start and end dates, and
 * the component makes one interactor through DoubleCheck from those dates and the parent's config
 * and money API. Order details get a builder over the same parent.
 */
package historyorders

import app.dornevia.DorneViaComponentImpl
import app.money.MoneyParentComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider
import org.joda.time.LocalDateTime

/** The orders of one period: one interactor; an order's details are built from it. */
class HistoryOrdersComponentImpl(
    private val parent: MoneyParentComponent,
    startDate: LocalDateTime,
    endDate: LocalDateTime,
) : HistoryOrdersBuilder {
    private val interactorProvider: Provider<HistoryOrdersInteractor> = DoubleCheck.provider(
        HistoryOrdersInteractorFactory(
            HistoryOrdersModule(), Provider { startDate }, Provider { endDate }, Provider { parent.appConfig() }, Provider { parent.moneyApi() }
        ) as Provider<HistoryOrdersInteractor>
    )

    override val component: HistoryOrdersInteractor get() = interactorProvider.get()
    /**
     * Returns a new details builder on each call, sharing this parent.
     */
    override fun createBuilder() = DorneViaComponentImpl.Builder(parent)

    class Builder(private val parent: MoneyParentComponent) : HistoryOrdersBuilder.Builder {
        private var startDate: LocalDateTime? = null
        private var endDate: LocalDateTime? = null

        override fun setStartDate(startDate: LocalDateTime) = apply { this.startDate = startDate }
        override fun setEndDate(endDate: LocalDateTime) = apply { this.endDate = endDate }
        // Both dates must be set before build; a missing one throws a NullPointerException at the
        // !!.
        override fun build(): HistoryOrdersBuilder = HistoryOrdersComponentImpl(parent, startDate!!, endDate!!)
    }
}
