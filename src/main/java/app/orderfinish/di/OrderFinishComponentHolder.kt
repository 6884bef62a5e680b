/*
 * Implementers supply the driver state, config and bus. ImplBuilder's providers fetch these only
 * when the interactor is first created.
 */
package app.orderfinish.di

import app.config.AppConfig
import app.driver.state.DriverState
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

interface OrderFinishComponentHolder {

    fun builder(): OrderFinishComponent.Builder = OrderFinishComponent.ImplBuilder(this)

    fun driverState(): DriverState
    fun appConfig(): AppConfig
    fun hiveBus(): HiveBus
}
