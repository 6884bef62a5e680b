/*
 * Factory that builds a DorneViaInteractor from providers for the order id, money API and app
 * config.
 */
package app.dornevia

import app.config.AppConfig
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi

class DorneViaInteractor_Factory(
    private val dorneViaModule: DorneViaModule,
    private val orderIdProvider: Provider<Long>,
    private val myApiProvider: Provider<MoneyApi>,
    private val configProvider: Provider<AppConfig>
) : Factory<DorneViaInteractor> {

    /**
     * Each get() call creates a new interactor, reading all three providers at that moment; any
     * caching is left to the caller.
     */
    override fun get(): DorneViaInteractor = DorneViaInteractor(
        orderId = orderIdProvider.get(),
        moneyApi = myApiProvider.get(),
        config = configProvider.get()
    )

}
