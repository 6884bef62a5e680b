package app.orderinfo

import app.cars.CarsParentComponent
import app.config.AppConfig
import app.driver.state.DriverState
import app.location.LocationTracker
import app.orderroute.OrderRouteParentComponent
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import javax.inject.Provider

/**
 * What the order info sheet takes from the component that opens it (main); the route map and the car
 * picker it opens are the parent's.
 */
interface OrderInfoParentComponent : OrderRouteParentComponent, CarsParentComponent {
    fun driverState(): DriverState
    fun locationTracker(): LocationTracker
    fun appConfig(): AppConfig
    fun bus(): HiveBus
}

/**
 * Builds the order info component for the order id set last.
 */
class OrderInfoBuilder(private val parent: OrderInfoParentComponent) : CarComponent.CarComponentBuilder {

    private var orderId = 0L

    override fun orderId(carId: Long) = apply { orderId = carId }

    override fun build(): CarComponent {
        val interactor = CarFactory.create(CarModule(), Provider { orderId }, Provider { parent.driverState() },
            Provider { parent.locationTracker() }, Provider { parent.appConfig() }, Provider { parent.bus() }).get()
        return object : CarComponent, OrderRouteParentComponent by parent, CarsParentComponent by parent {
            override val component = interactor
        }
    }
}
