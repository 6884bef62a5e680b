/*
 * Dagger module that assembles DriverPlansInteractor from the driver state, the app config and the
 * event bus.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import app.config.AppConfig
import dagger.Module
import dagger.Provides
import app.driver.state.DriverState
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/*
 * Dagger module providing [ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansInteractor].
 */
@Module
class DriverPlansModule {
    /**
     * The method has no scope annotation, so Dagger runs it on every request and each call creates
     * a new interactor.
     */
    @Provides
    fun presenter(
        driverData: DriverState,
        config: AppConfig,
        bus: HiveBus
    ): DriverPlansInteractor {
        return DriverPlansInteractor(
            driverData,
            config,
            bus
        )
    }
}
