/*
 * Builds a new HomeInteractor on each call from six dependencies, taken in the order
 * HomeInteractorFactory supplies them.
 */
package app.home.di

import app.db.DbHelper
import app.driver.state.DriverState as DriverData
import app.location.LocationTracker as LocationMonitor
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import app.config.AppInfo
import app.config.AppConfig as HiveConfig

class HomeModule {
    /**
     * Internal, so only code in this module, such as the factory, can call it.
     */
    internal fun provideInteractor(
        driverData: DriverData,
        config: HiveConfig,
        appInfo: AppInfo,
        dbHelper: DbHelper,
        locationMonitor: LocationMonitor,
        hiveBus: HiveBus
    ): HomeInteractor =
        HomeInteractor(driverData, config, appInfo, dbHelper, locationMonitor, hiveBus)
}
