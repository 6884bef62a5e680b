package ru.aldera.hivetaxidriverapp.ribs.driverplans

import config.AppConfig
import dagger.Module
import dagger.Provides
import driver.DriverPlatformState
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/*
 * Dagger module providing [ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansInteractor].
 */
@Module
class DriverPlansModule {
    /**
     * Unscoped, so Dagger builds a new interactor on every request instead of reusing one.
     */
    @Provides
    fun presenter(
        driverData: DriverPlatformState,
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
