/*
 * Dagger factory that builds a HistoryInteractor. On each get() call it pulls a MoneyApi, an
 * AppConfig and a Context from their providers and passes them to
 * HistoryModule.provideHistoryInteractor.
 */
package app.history

import android.content.Context
import app.config.AppConfig
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi

class HistoryInteractorFactory(
    private val module: HistoryModule,
    private val moneyApiProvider: Provider<MoneyApi>,
    private val configProvider: Provider<AppConfig>,
    private val contextProvider: Provider<Context>
) : Factory<HistoryInteractor> {
    override fun get(): HistoryInteractor =
        module.provideHistoryInteractor(
            moneyApiProvider.get(),
            configProvider.get(),
            contextProvider.get(),
        )
}
