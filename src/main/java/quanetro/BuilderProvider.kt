package quanetro

import app.config.AppConfig
import app.di2.OrderDetailsParent
import app.driver.state.DriverState
import app.driver.state.SettingsDriver
import app.location.LocationTracker
import app.orderwork.ComponentBuilderProvider
import app.sound.SoundPlayer
import calls.CallsParent
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * Entry point that hands out a fresh builder for each quanetro component. The main component implements it
 * and hands on what the screen and the screens it opens take from the app.
 */
interface BuilderProvider : OrderDetailsParent, ComponentBuilderProvider, CallsParent {
    fun createBuilder(): QuanetroHiveComponent.Builder = QuanetroHiveComponentImpl.Builder(this)
    override fun driverState(): DriverState
    override fun appConfig(): AppConfig
    override fun settingsDriver(): SettingsDriver
    override fun locationTracker(): LocationTracker
    override fun apiProvider(): ApiProvider
    override fun hiveBus(): HiveBus
    override fun soundPlayer(): SoundPlayer
}
