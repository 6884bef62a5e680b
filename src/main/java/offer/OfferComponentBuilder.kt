package offer

import app.cars.CarsParentComponent
import app.driver.state.DriverState
import app.driver.state.SettingsDriver
import app.location.LocationTracker
import dialog.DialogParentComponent
import orders.OrdersParentComponent
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * What an offer takes from the component that opens it (main): the orders screen and dialogs it opens are the parent's.
 */
interface OfferParentComponent : OrdersParentComponent, DialogParentComponent, CarsParentComponent {
    fun driverState(): DriverState
    fun locationTracker(): LocationTracker
    fun settingsDriver(): SettingsDriver
    fun bus(): HiveBus
}

/**
 * Builds the component of the offer of the order id set last.
 */
class OfferComponentBuilder(private val parent: OfferParentComponent) : OfferBuilder.Builder {

    private var orderId = 0L

    override fun setOrderId(orderId: Long) = apply { this.orderId = orderId }

    override fun build(): OfferBuilder {
        val interactor = OfferInteractor(orderId, parent.driverState(), parent.locationTracker(), parent.settingsDriver(), parent.bus())
        return object : OfferBuilder, OrdersParentComponent by parent, DialogParentComponent by parent, CarsParentComponent by parent {
            override val component = interactor
        }
    }
}
