/*
 * Builds an OrderFinishInteractor from four providers plus the module. Each get() reads the order
 * id, driver state, config and bus and passes them through OrderFinishModule, so every call
 * creates a new interactor. OrderFinishComponent.Impl wraps this factory in DoubleCheck so that
 * only one interactor is created.
 */
package app.orderfinish.di

import app.config.AppConfig as HiveConfig
import app.driver.state.DriverState as DriverData
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import dagger.internal.Factory
import javax.inject.Provider

class OrderFinishInteractorFactory(
    private val module: OrderFinishModule,
    private val orderIdProvider: Provider<Long>,
    private val driverDataProvider: Provider<DriverData>,
    private val configProvider: Provider<HiveConfig>,
    private val busProvider: Provider<HiveBus>
) : Factory<OrderFinishInteractor> {

    /**
     * Provider values are read when get() is called. When the factory comes from ImplBuilder, the
     * order id is the builder's field as it stands at that moment.
     */
    override fun get(): OrderFinishInteractor {
        return module.provideInteractor(
            orderIdProvider.get(),
            driverDataProvider.get(),
            configProvider.get(),
            busProvider.get()
        )
    }

    companion object {
        /**
         * create only wraps the constructor and passes the providers in the same order.
         */
        fun create(
            module: OrderFinishModule,
            orderIdProvider: Provider<Long>,
            driverDataProvider: Provider<DriverData>,
            configProvider: Provider<HiveConfig>,
            busProvider: Provider<HiveBus>
        ): OrderFinishInteractorFactory {
            return OrderFinishInteractorFactory(
                module,
                orderIdProvider,
                driverDataProvider,
                configProvider,
                busProvider
            )
        }
    }
}
