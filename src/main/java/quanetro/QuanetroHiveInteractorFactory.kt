/*
 * Builds a QuanetroHiveInteractor from injection providers. create only forwards its arguments to
 * the constructor, and each get call reads every provider again and constructs a new interactor.
 * The interactor receives the CentralLoginHelper taken from the ApiProvider, not the ApiProvider
 * itself.
 */
package quanetro

import app.config.AppConfig
import app.driver.state.DriverState
import app.driver.state.SettingsDriver
import app.location.LocationTracker
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class QuanetroHiveInteractorFactory(
    private val module: QuanetroHiveModule,
    private val orderId: Provider<Long>,
    private val driverData: Provider<DriverState>,
    private val config: Provider<AppConfig>,
    private val settingsDriver: Provider<SettingsDriver>,
    private val locationMonitor: Provider<LocationTracker>,
    private val apiProvider: Provider<ApiProvider>,
    private val bus: Provider<HiveBus>
) : Factory<QuanetroHiveInteractor> {

    /**
     * Each call resolves all providers and returns a new interactor; nothing is cached here.
     */
    override fun get(): QuanetroHiveInteractor {
        return QuanetroHiveInteractor(
            orderId.get(),
            driverData.get(),
            config.get(),
            settingsDriver.get(),
            locationMonitor.get(),
            apiProvider.get().centralLoginHelper,
            bus.get(),
        )
    }

    companion object {
        /**
         * Static entry point with the same parameter order as the constructor.
         */
        fun create(
            module: QuanetroHiveModule,
            orderId: Provider<Long>,
            driverData: Provider<DriverState>,
            config: Provider<AppConfig>,
            settingsDriver: Provider<SettingsDriver>,
            locationMonitor: Provider<LocationTracker>,
            apiProvider: Provider<ApiProvider>,
            bus: Provider<HiveBus>
        ): QuanetroHiveInteractorFactory {
            return QuanetroHiveInteractorFactory(
                module,
                orderId,
                driverData,
                config,
                settingsDriver,
                locationMonitor,
                apiProvider,
                bus,
            )
        }
    }
}
