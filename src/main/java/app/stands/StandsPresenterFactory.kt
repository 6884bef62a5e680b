/*
 * Factory that takes the driver state and the bus from their providers on each get and builds a
 * new StandsPresenter from them.
 */
package app.stands

import app.driver.state.DriverState
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class StandsPresenterFactory(
    private val module: StandsModule,
    private val driverDataProvider: Provider<DriverState>,
    private val busProvider: Provider<HiveBus>
) : Factory<StandsPresenter> {
    override fun get(): StandsPresenter {
        val driverData = driverDataProvider.get()
        val bus = busProvider.get()
        // Throws NullPointerException when module is null, before the presenter is built.
        Objects.requireNonNull(module)
        return StandsPresenter(driverData, bus)
    }
}
