/*
 * Declares the app-wide singletons as an interface. Implementers supply only the abstract
 * accessors, such as networkClient(), hiveBus(), driverState() and settingsDriver(); every default
 * method below routes to one of them under another name. Asking for the stored settings goes
 * through the network client, so it also creates that client. mainComponentBuilder() hands this
 * component itself to the main screen's builder, so the main graph reads its singletons from here.
 */
package app.factories

import android.content.Context
import app.config.AppConfig
import app.config.AppInfo
import app.db.DbHelper
import app.driver.state.DriverState
import app.driver.state.SettingsDriver
import app.driver.state.SettingsStore
import app.location.LocationTracker
import app.notification.OrderNotificationManager
import main.MainComponent
import main.MainComponentImpl
import orders.OrdersFeed
import app.sound.SoundPlayer
import app.track.recorder.TrackRecorder
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * The app's singletons, under the names the activities, the service and the screens' components ask for them.
 */
interface AppComponent {
    fun context(): Context
    fun networkClient(): ApiProvider
    fun hiveBus(): HiveBus
    fun driverState(): DriverState
    fun locationTracker(): LocationTracker
    fun soundPlayer(): SoundPlayer
    fun appConfig(): AppConfig
    fun appInfo(): AppInfo
    fun dbHelper(): DbHelper
    fun settingsDriver(): SettingsDriver
    fun trackRecorder(): TrackRecorder
    fun getSessionRepository(): OrdersFeed
    val notificationManager: OrderNotificationManager
    /**
     * Passes this as the parent, so a main component sees exactly the singletons this component
     * returns, overrides included.
     */
    fun mainComponentBuilder(): MainComponent.Builder = MainComponentImpl.Builder(this)

    /** Makes the network client (and its central login helper) before the organization code screen reads it. */
    fun initialize() { networkClient() }

    /**
     * The aliases from here down hold no state. Each returns exactly what its target accessor
     * returns, so overriding the target also changes all of its aliases.
     */
    fun getApiProvider(): ApiProvider = networkClient()
    fun apiProvider(): ApiProvider = networkClient()
    fun getNetworkManager(): ApiProvider = networkClient()
    fun getNetworkComponent(): ApiProvider = networkClient()
    fun getRestApi(): ApiProvider = networkClient()
    fun getHiveBus(): HiveBus = hiveBus()
    fun bus(): HiveBus = hiveBus()
    /**
     * This is not a separate store: it calls networkClient(), which creates the client if needed,
     * and returns the SettingsStore that client holds.
     */
    fun getSettingsStore(): SettingsStore = networkClient().settingsStore
    fun getDriverState(): DriverState = driverState()
    fun orderRepository(): DriverState = driverState()
    fun getLocationRepository(): DriverState = driverState()
    fun getRepositories(): DriverState = driverState()
    fun locationService(): LocationTracker = locationTracker()
    fun preferences(): SettingsDriver = settingsDriver()
}
