/*
 * Creates the order-finish interactor. Because it is internal, only code in this module, such as
 * OrderFinishInteractorFactory, can call it, and each call returns a new instance.
 */
package app.orderfinish.di

import app.driver.state.DriverState as DriverData
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import app.config.AppConfig as HiveConfig

class OrderFinishModule {

    internal fun provideInteractor(
        orderId: Long,
        driverData: DriverData,
        config: HiveConfig,
        bus: HiveBus
    ): OrderFinishInteractor =
        OrderFinishInteractor(orderId, driverData, config, bus)
}
