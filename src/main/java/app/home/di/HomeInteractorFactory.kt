/*
 * A Dagger-style factory for HomeInteractor. get() reads one value from each of the six providers
 * and passes them to HomeModule.provideInteractor, so each call yields a new interactor unless the
 * caller caches it. create() only wraps the constructor.
 */
package app.home.di

import app.db.DbHelper
import dagger.internal.Factory
import javax.inject.Provider
import app.driver.state.DriverState as DriverData
import app.location.LocationTracker as LocationMonitor
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import app.config.AppInfo
import app.config.AppConfig as HiveConfig

/**
 * The providers map to provideInteractor's parameters by position, so their order must match its
 * parameter list.
 */
class HomeInteractorFactory(
    private val module: HomeModule,
    private val driverDataProvider: Provider<DriverData>,
    private val configProvider: Provider<HiveConfig>,
    private val appInfoProvider: Provider<AppInfo>,
    private val dbHelperProvider: Provider<DbHelper>,
    private val locationMonitorProvider: Provider<LocationMonitor>,
    private val hiveBusProvider: Provider<HiveBus>
) : Factory<HomeInteractor> {

    /**
     * The providers are read afresh on every call, in the order declared.
     */
    override fun get(): HomeInteractor {
        return module.provideInteractor(
            driverDataProvider.get(),
            configProvider.get(),
            appInfoProvider.get(),
            dbHelperProvider.get(),
            locationMonitorProvider.get(),
            hiveBusProvider.get()
        )
    }

    companion object {
        fun create(
            module: HomeModule,
            driverDataProvider: Provider<DriverData>,
            configProvider: Provider<HiveConfig>,
            appInfoProvider: Provider<AppInfo>,
            dbHelperProvider: Provider<DbHelper>,
            locationMonitorProvider: Provider<LocationMonitor>,
            hiveBusProvider: Provider<HiveBus>
        ): HomeInteractorFactory {
            return HomeInteractorFactory(
                module,
                driverDataProvider,
                configProvider,
                appInfoProvider,
                dbHelperProvider,
                locationMonitorProvider,
                hiveBusProvider
            )
        }
    }
}
