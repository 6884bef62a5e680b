package app.history

import android.content.Context
import app.config.AppConfig
import g.b_2
import h.a
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi

class HistoryInteractorFactory(
    private val module: HistoryModule,
    private val moneyApiProvider: a<MoneyApi>,
    private val configProvider: a<AppConfig>,
    private val contextProvider: a<Context>
) : b_2<HistoryInteractor> {
    /**
     * Reads every provider on each call, so each get() returns a new HistoryInteractor built by
     * the module.
     */
    override fun get(): HistoryInteractor =
        module.provideHistoryInteractor(
            moneyApiProvider.get(),
            configProvider.get(),
            contextProvider.get(),
        )
}
