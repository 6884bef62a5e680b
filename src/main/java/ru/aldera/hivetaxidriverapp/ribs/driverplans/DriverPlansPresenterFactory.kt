/*
 * Factory that resolves the DriverState, AppConfig and HiveBus providers on demand and passes the
 * results to DriverPlansModule.presenter.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import app.config.AppConfig
import dagger.internal.Factory
import app.driver.state.DriverState
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class DriverPlansPresenterFactory(
    private val module: DriverPlansModule,
    private val driverDataProvider: Provider<DriverState>,
    private val configProvider: Provider<AppConfig>,
    private val busProvider: Provider<HiveBus>
) :
    Factory<DriverPlansInteractor> {
    /**
     * Every get call asks each provider again, so whether instances are shared depends on how
     * those providers are scoped.
     */
    override fun `get`(): DriverPlansInteractor {
        return module.presenter(
            driverDataProvider.get(),
            configProvider.get(),
            busProvider.get()
        )
    }
}
