package orderroute

import app.driver.state.DriverState
import app.driver.state.SettingsDriver
import app.location.LocationTracker

/**
 * What the order route map takes from the component that opens it (order info).
 */
interface OrderRouteDependencies {
    fun driverState(): DriverState
    fun locationTracker(): LocationTracker
    fun settingsDriver(): SettingsDriver
}

/**
 * Builds the route map component of the order id set last.
 */
class OrderRouteBuilder(private val parent: OrderRouteDependencies) : OrderRouteComponent.Builder {

    private var orderId = 0L

    override fun orderId(orderId: Long) = apply { this.orderId = orderId }

    override fun build(): OrderRouteComponent {
        val interactor = OrderRouteInteractor(orderId, parent.driverState(), parent.locationTracker(), parent.settingsDriver())
        return object : OrderRouteComponent {
            override val component = interactor
        }
    }
}
