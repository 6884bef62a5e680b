/*
 * Builds a new return trip presenter on each get, reading the trip type, driver state and event
 * bus from their providers. In the presenter, the trip type byte decides whether address picking
 * or the reset dialog opens.
 */
package returntrip.address

import app.driver.state.DriverState
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

// Creates the presenter from the injected trip type, driver data and bus.
class ReturnTripFactory(
    private val module: ReturnTripModule,
    private val tripTypeProvider: Provider<Byte>,
    private val driverDataProvider: Provider<DriverState>,
    private val busProvider: Provider<HiveBus>,
) : Factory<ReturnTripPresenter> {

    override fun get(): ReturnTripPresenter {
        val tripType: Byte = tripTypeProvider.get()
        val driverData = driverDataProvider.get()
        val bus = busProvider.get()
        // The module is empty, so this only throws when no module instance was supplied.
        Objects.requireNonNull(module)
        return ReturnTripPresenter(tripType, driverData, bus)
    }
}
