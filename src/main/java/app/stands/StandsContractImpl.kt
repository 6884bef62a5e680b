/*
 * Builds the stands component from providers of the driver state and the bus, and its presenter is
 * created once, on the first read of component.
 */
package app.stands

import app.driver.state.DriverState
import dagger.internal.DoubleCheck
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/** The stands component: one presenter, built by its factory. */
class StandsContractImpl(driverState: Provider<DriverState>, bus: Provider<HiveBus>) : StandsContract {
    /**
     * The driver state and bus providers go to the factory as given, without being wrapped.
     */
    private val presenter = DoubleCheck.provider(
        StandsPresenterFactory(StandsModule(), driverState, bus) as Provider<StandsPresenter>
    )

    override val component: StandsPresenter get() = presenter.get()

    class Builder(private val driverState: Provider<DriverState>, private val bus: Provider<HiveBus>) : StandsContract.Builder {
        override fun build(): StandsContract = StandsContractImpl(driverState, bus)
    }
}
