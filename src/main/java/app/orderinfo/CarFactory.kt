/*
 * Acts as a Dagger factory that builds an OrderInfoInteractor from five providers, reading each
 * one when get is called rather than at construction. The companion create function takes the same
 * arguments and gives the same result as calling the constructor.
 */
package app.orderinfo

import app.config.AppConfig
import app.driver.state.DriverState
import app.location.LocationTracker
import dagger.internal.Factory
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import javax.inject.Provider

class CarFactory(
    private val module: CarModule,
    private val id: Provider<Long>,
    private val driverData: Provider<DriverState>,
    private val locationMonitor: Provider<LocationTracker>,
    private val config: Provider<AppConfig>,
    private val bus: Provider<HiveBus>,
) : Factory<OrderInfoInteractor> {

    /**
     * Every call builds a new interactor and reads id, driver state, tracker, config and bus in
     * that order; the arguments are positional, so this order must match the interactor
     * constructor.
     */
    override fun get(): OrderInfoInteractor {
        return OrderInfoInteractor(
            id.get(),
            driverData.get(),
            locationMonitor.get(),
            config.get(),
            bus.get()
        )
    }

    companion object {
        /**
         * Takes the same six arguments in the same order as the constructor.
         */
        fun create(
            module: CarModule,
            id: Provider<Long>,
            driverData: Provider<DriverState>,
            locationMonitor: Provider<LocationTracker>,
            config: Provider<AppConfig>,
            bus: Provider<HiveBus>
        ): CarFactory = CarFactory(module, id, driverData, locationMonitor, config, bus)
    }
}
