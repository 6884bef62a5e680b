package app.settings

import app.config.AppConfig
import app.db.DbHelper
import app.driver.state.DriverState
import app.driver.state.SettingsDriver
import app.driver.state.SettingsStore
import app.location.LocationTracker
import app.sound.SoundPlayer
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider

/**
 * Implemented by a parent component so it can hand out settings builders; the members are the app component's.
 */
interface SettingsParent {
    val settingsBuilder: SettingsComponent.Builder get() = SettingsComponentImpl.Builder(this)

    fun settingsDriver(): SettingsDriver
    fun getSettingsStore(): SettingsStore
    fun driverState(): DriverState
    fun appConfig(): AppConfig
    fun dbHelper(): DbHelper
    fun locationTracker(): LocationTracker
    fun apiProvider(): ApiProvider
    fun soundPlayer(): SoundPlayer
}
