package app.home.di

import app.db.DbHelper
import app.driver.state.DriverState as DriverData
import geo.LocationMonitor
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import app.config.AppInfo
import app.config.AppConfig as HiveConfig

/**
 * Each provider is asked for its value on every get(), so every call yields a new HomeInteractor.
 */
class HomeInteractorFactory(
    private val module: HomeModule,
    private val driverDataProvider: h.a<DriverData>,
    private val configProvider: h.a<HiveConfig>,
    private val appInfoProvider: h.a<AppInfo>,
    private val dbHelperProvider: h.a<DbHelper>,
    private val locationMonitorProvider: h.a<LocationMonitor>,
    private val hiveBusProvider: h.a<HiveBus>
) : g.b_2<HomeInteractor> {

    override fun get(): HomeInteractor {
        // The arguments must stay in the same order as provideInteractor's parameters, because
        // several share no type checks beyond position.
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
        /**
         * create only wraps its arguments; nothing is resolved until get() is called.
         */
        fun create(
            module: HomeModule,
            driverDataProvider: h.a<DriverData>,
            configProvider: h.a<HiveConfig>,
            appInfoProvider: h.a<AppInfo>,
            dbHelperProvider: h.a<DbHelper>,
            locationMonitorProvider: h.a<LocationMonitor>,
            hiveBusProvider: h.a<HiveBus>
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
