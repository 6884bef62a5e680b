/*
 * Dagger module that supplies HistoryInteractor. It wraps the injected Context in a new
 * DateTimeResources, which the interactor uses for month names in history titles.
 */
package app.history

import android.content.Context
import app.config.AppConfig
import app.resources.DateTimeResources
import dagger.Module
import dagger.Provides
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi

@Module
class HistoryModule {

    @Provides
    fun provideHistoryInteractor(
        moneyApi: MoneyApi,
        config: AppConfig,
        context: Context
    ): HistoryInteractor = HistoryInteractor(moneyApi, config, DateTimeResources(context))
}
