package app.money

import android.content.Context
import app.config.AppConfig
import app.driver.state.DriverState
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/** What the money screens take from the component that opens them (home) */
interface MoneyParentComponent {
    fun context(): Context
    fun moneyApi(): MoneyApi
    fun appConfig(): AppConfig
    fun bus(): HiveBus
    fun driverState(): DriverState
}
