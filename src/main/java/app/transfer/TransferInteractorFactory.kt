/*
 * Dagger factory that builds a new TransferMoneyInteractor on each get(), taking the bus and
 * driver state from their providers at that moment. The module is only null-checked and is not
 * used to build the interactor.
 */
package app.transfer

import app.driver.state.DriverState
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class TransferInteractorFactory(
        private val module: TransferModule,
        private val busProvider: Provider<HiveBus>,
        private val driverDataProvider: Provider<DriverState>
): Factory<TransferMoneyInteractor> {

    override fun get(): TransferMoneyInteractor {
        val bus = busProvider.get()
        val driverData = driverDataProvider.get()
        return Objects.requireNonNull(module).let {
            TransferMoneyInteractor(driverData, bus)
        }
    }

}
