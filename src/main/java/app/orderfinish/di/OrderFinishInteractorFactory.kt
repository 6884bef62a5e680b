package app.orderfinish.di

import app.config.AppConfig as HiveConfig
import app.driver.state.DriverState as DriverData
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * The order id comes through a provider like the other dependencies. Each get() reads every
 * provider again and builds a new interactor.
 */
class OrderFinishInteractorFactory(
    private val module: OrderFinishModule,
    private val orderIdProvider: h.a<Long>,
    private val driverDataProvider: h.a<DriverData>,
    private val configProvider: h.a<HiveConfig>,
    private val busProvider: h.a<HiveBus>
) : g.b_2<OrderFinishInteractor> {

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
         * create only stores the providers; nothing is resolved here.
         */
        fun create(
            module: OrderFinishModule,
            orderIdProvider: h.a<Long>,
            driverDataProvider: h.a<DriverData>,
            configProvider: h.a<HiveConfig>,
            busProvider: h.a<HiveBus>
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
