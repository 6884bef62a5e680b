package app.quanetro.chat

import app.config.AppConfig
import app.driver.state.DriverState
import app.driver.state.SettingsDriver
import app.location.LocationTracker
import app.sound.SoundPlayer
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * The main component implements this to open the taximeter (getBuilder, as MainInteractor calls it); it hands on
 * what the taximeter and the screens it opens take from the app.
 */
interface QuanetroParentComponent {
    fun getBuilder(): QuanetroComponent.Builder = QuanetroComponent.ImplBuilder(this)
    fun driverState(): DriverState
    fun appConfig(): AppConfig
    fun soundPlayer(): SoundPlayer
    fun hiveBus(): HiveBus
    fun locationTracker(): LocationTracker
    fun settingsDriver(): SettingsDriver
    fun apiProvider(): ApiProvider
}
