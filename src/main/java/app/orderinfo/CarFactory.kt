package app.orderinfo

import app.config.AppConfig
import app.driver.state.DriverState
import app.location.LocationTracker
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class CarFactory(
    private val module: CarModule,
    private val id: h.a<Long>,
    private val driverData: h.a<DriverState>,
    private val locationMonitor: h.a<LocationTracker>,
    private val config: h.a<AppConfig>,
    private val bus: h.a<HiveBus>,
) : g.b_2<OrderInfoInteractor> {

    /**
     * Builds a new OrderInfoInteractor on every call, reading each provider at that moment;
     * nothing is cached.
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
         * Forwards every argument unchanged and in the same order to the constructor.
         */
        fun create(
            module: CarModule,
            id: h.a<Long>,
            driverData: h.a<DriverState>,
            locationMonitor: h.a<LocationTracker>,
            config: h.a<AppConfig>,
            bus: h.a<HiveBus>
        ): CarFactory = CarFactory(module, id, driverData, locationMonitor, config, bus)
    }
}
