/*
 * Factory that makes a new SettingsInteractor on each get, pulling every dependency from its own
 * Provider at that moment. The interactor's WSConnector is not a provider of its own: it is the
 * webSocket of the ApiProvider fetched during that get. The companion's create exists so callers
 * can build the factory through a static method with the same argument order as the constructor.
 */
package app.settings

import app.config.AppConfig
import app.db.DbHelper
import app.driver.state.DriverState
import app.driver.state.SettingsDriver
import app.driver.state.SettingsStore
import app.location.LocationTracker
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider

class SettingsFactory(
    private val module: SettingsStability,
    private val settingsDriverProvider: Provider<SettingsDriver>,
    private val settingsStoreProvider: Provider<SettingsStore>,
    private val driverDataProvider: Provider<DriverState>,
    private val configProvider: Provider<AppConfig>,
    private val dbHelperProvider: Provider<DbHelper>,
    private val locationMonitorProvider: Provider<LocationTracker>,
    private val apiProviderProvider: Provider<ApiProvider>,
) : Factory<SettingsInteractor> {
    /**
     * Each call invokes get on every provider and builds a fresh interactor, so whether instances
     * are shared depends only on what each provider returns.
     */
    override fun get(): SettingsInteractor {
        return SettingsInteractor(
            settingsDriverProvider.get(),
            settingsStoreProvider.get(),
            driverDataProvider.get(),
            configProvider.get(),
            dbHelperProvider.get(),
            locationMonitorProvider.get(),
            apiProviderProvider.get().webSocket,
        )
    }

    companion object {
        @JvmStatic
        fun create(
            module: SettingsStability,
            settingsDriverProvider: Provider<SettingsDriver>,
            settingsStoreProvider: Provider<SettingsStore>,
            driverDataProvider: Provider<DriverState>,
            configProvider: Provider<AppConfig>,
            dbHelperProvider: Provider<DbHelper>,
            locationMonitorProvider: Provider<LocationTracker>,
            apiProviderProvider: Provider<ApiProvider>,
        ): SettingsFactory = SettingsFactory(
            module,
            settingsDriverProvider,
            settingsStoreProvider,
            driverDataProvider,
            configProvider,
            dbHelperProvider,
            locationMonitorProvider,
            apiProviderProvider,
        )
    }
}
