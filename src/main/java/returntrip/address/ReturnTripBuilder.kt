package returntrip.address

import app.chooseaddress.ParentComponent
import app.driver.state.DriverState
import dialog.DialogParentComponent
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import javax.inject.Provider

/**
 * What the return trip screen takes from the component that opens it (home).
 */
interface ReturnTripParentComponent : ParentComponent, DialogParentComponent {
    fun driverState(): DriverState
    fun bus(): HiveBus
}

/**
 * Builds the return trip component for trip type 1 (set an address) or 2 (reset the stored one).
 */
class ReturnTripBuilder(private val parent: ReturnTripParentComponent) : ReturnTripComponent.Builder {

    private var tripType: Byte = 0

    override fun withTripType(tripType: Byte) = apply { this.tripType = tripType }

    override fun build(): ReturnTripComponent {
        val presenter = ReturnTripFactory(ReturnTripModule(), Provider { tripType }, Provider { parent.driverState() },
            Provider { parent.bus() }).get()
        return object : ReturnTripComponent, ParentComponent by parent, DialogParentComponent by parent {
            override val component = presenter
        }
    }
}
