package orders

import app.driver.state.DriverState
import app.location.LocationTracker
import filter.FilterBuilder
import filter.FilterParentComponent

/**
 * What the orders screen takes from the component that opens it (home, main); its filter sheet is built from it too.
 */
interface OrdersDependencies : FilterParentComponent {
    fun driverState(): DriverState
    fun locationTracker(): LocationTracker
}

/**
 * Builds the orders component for the tab and preorder choice set last.
 */
class OrdersBuilder(private val parent: OrdersDependencies) : OrdersComponent.Builder {

    private var position = 0
    private var openPreOrderById = false

    override fun withPosition(position: Int) = apply { this.position = position }

    override fun openPreOrderById(openPreOrderById: Boolean) = apply { this.openPreOrderById = openPreOrderById }

    override fun build(): OrdersComponent {
        val interactor = OrdersInteractor(parent.driverState(), parent.settingsDriver(), parent.appConfig(), parent.locationTracker(), parent.bus(), position, openPreOrderById)
        return object : OrdersComponent {
            override val component = interactor
            override fun builder() = FilterBuilder(parent)
        }
    }
}
