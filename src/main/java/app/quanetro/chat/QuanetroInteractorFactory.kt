package app.quanetro.chat

import app.config.AppConfig
import app.driver.state.DriverState
import app.driver.state.SettingsDriver
import app.location.LocationTracker
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * Each get() builds a new interactor from what the providers hold at that moment; only the ApiProvider's
 * CentralLoginHelper is handed on.
 */
class QuanetroInteractorFactory(
    private val module: QuanetroModule,
    private val orderId: Provider<Long>,
    private val driverData: Provider<DriverState>,
    private val config: Provider<AppConfig>,
    private val settingsDriver: Provider<SettingsDriver>,
    private val locationMonitor: Provider<LocationTracker>,
    private val apiProvider: Provider<ApiProvider>,
    private val bus: Provider<HiveBus>
) : Factory<QuanetroInteractor> {

    override fun get() = QuanetroInteractor(
        orderId.get(), driverData.get(), config.get(), settingsDriver.get(), locationMonitor.get(),
        apiProvider.get().centralLoginHelper, bus.get()
    )
}
