/*
 * Dagger factory that builds a HistoryOrdersInteractor from the start and end dates, app config
 * and money API, each taken from its Provider.
 */
package historyorders

import app.config.AppConfig
import dagger.internal.Factory
import javax.inject.Provider
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi

class HistoryOrdersInteractorFactory(
    private val module: HistoryOrdersModule,
    private val startDateProvider: Provider<@JvmSuppressWildcards LocalDateTime>,
    private val endDateProvider: Provider<@JvmSuppressWildcards LocalDateTime>,
    private val configProvider: Provider<@JvmSuppressWildcards AppConfig>,
    private val moneyApiProvider: Provider<@JvmSuppressWildcards MoneyApi>,
) : Factory<HistoryOrdersInteractor> {

    /**
     * Each call reads every provider once and returns a new interactor, so two calls never share
     * loaded pages or load state.
     */
    override fun get(): HistoryOrdersInteractor {
        val startDate = startDateProvider.get()
        val endDate = endDateProvider.get()
        val config = configProvider.get()
        val moneyApi = moneyApiProvider.get()
        val interactor =
            HistoryOrdersInteractor(
                startDate = startDate,
                endDate = endDate,
                config = config,
                moneyApi = moneyApi
            )
        return interactor
    }
}
