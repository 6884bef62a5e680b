package historyorders

import app.config.AppConfig
import g.b_2
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi

/**
 * Providers are held unread; values are taken only when get() runs.
 */
class HistoryOrdersInteractorFactory(
    private val module: HistoryOrdersModule,
    private val startDateProvider: h.a<@JvmSuppressWildcards LocalDateTime>,
    private val endDateProvider: h.a<@JvmSuppressWildcards LocalDateTime>,
    private val configProvider: h.a<@JvmSuppressWildcards AppConfig>,
    private val moneyApiProvider: h.a<@JvmSuppressWildcards MoneyApi>,
) : b_2<HistoryOrdersInteractor> {

    /**
     * Each call reads every provider again and builds a new interactor, so paging state is never
     * shared between calls.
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
