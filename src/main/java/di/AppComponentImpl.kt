/*
 * Holds the app-wide objects, each made on its first request and then shared, and hands them to
 * screens and the driver service through the accessor methods. Providers read each other lazily,
 * so one may refer to a provider declared below it. Builder needs a context before build(), and
 * the main, offer, news and driver service builders are made anew on each call.
 */
package di

import android.content.Context
import app.config.AppConfig
import app.config.AppInfo
import app.db.DbHelper
import app.di.AppModuleProvider
import app.driver.state.DriverState
import app.driver.state.SettingsDriver
import app.factories.AppComponent
import app.location.LocationTracker
import app.notification.OrderNotificationManager
import app.readnews.ReadNewsStoreImpl
import app.track.recorder.OrderTracker
import driverservice.DriverServiceComponent
import driverservice.DriverServiceComponentImpl
import driverservice.DriverServiceParentComponent
import offer.OfferComponentBuilder
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import app.sound.SoundPlayer
import app.track.recorder.TrackRecorder
import dagger.internal.DoubleCheck
import javax.inject.Provider
import orders.OrdersFeed
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitorImpl
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * The app component, written out as Dagger would generate it: each singleton is built once, on first use, through
 * DoubleCheck; App builds it with builder().context(ctx).build().
 */
@Suppress("UNCHECKED_CAST")
class AppComponentImpl private constructor(private val context: Context) : AppComponent, DriverServiceParentComponent {

    private val hiveBusProvider = DoubleCheck.provider(AppModuleProvider(null, 0) as Provider<HiveBus>)
    private val appConfigProvider = DoubleCheck.provider(AppModuleProvider(null, 2) as Provider<AppConfig>)
    /**
     * The API client takes the bus, so the bus is created first whenever the client is.
     */
    private val apiProvider = DoubleCheck.provider(Provider { ApiProvider(context, hiveBusProvider.get()) })
    private val driverStateProvider = DoubleCheck.provider(Provider { DriverState(context) })
    private val notificationManagerProvider = DoubleCheck.provider(Provider { OrderNotificationManager(context) })
    /**
     * Makes the OrderTracker that driverStateManager() returns; it reads locationTrackerProvider,
     * declared below, which works because the lambda runs only at the first get(), after every
     * property is set.
     */
    private val driverStateManagerProvider = DoubleCheck.provider(Provider {
        OrderTracker(driverStateProvider.get(), appConfigProvider.get(), locationTrackerProvider.get(), hiveBusProvider.get())
    })
    /**
     * Makes the OrdersFeed that getSessionRepository() returns.
     */
    private val sessionRepositoryProvider = DoubleCheck.provider(Provider { OrdersFeed(driverStateProvider.get(), hiveBusProvider.get(), appConfigProvider.get()) })
    private val locationTrackerProvider =
        DoubleCheck.provider(Provider<LocationTracker> { LocationMonitorImpl(context, hiveBusProvider.get()) })
    private val soundPlayerProvider = DoubleCheck.provider(Provider { SoundPlayer(context) })
    private val dbHelperProvider = DoubleCheck.provider(Provider { DbHelper(context) })
    private val appInfoProvider = DoubleCheck.provider(Provider { AppInfo(context) })
    private val settingsDriverProvider = DoubleCheck.provider(Provider { SettingsDriver(context) })
    /**
     * The track recorder pulls in driver state, the database helper and the API client, creating
     * any not yet made.
     */
    private val trackRecorderProvider = DoubleCheck.provider(Provider {
        TrackRecorder(context, driverStateProvider.get(), dbHelperProvider.get(), apiProvider.get())
    })

    override fun context(): Context = context
    override fun networkClient(): ApiProvider = apiProvider.get()
    override fun hiveBus(): HiveBus = hiveBusProvider.get()
    override fun driverState(): DriverState = driverStateProvider.get()
    override fun locationTracker(): LocationTracker = locationTrackerProvider.get()
    override fun soundPlayer(): SoundPlayer = soundPlayerProvider.get()
    override fun appConfig(): AppConfig = appConfigProvider.get()
    override fun appInfo(): AppInfo = appInfoProvider.get()
    override fun dbHelper(): DbHelper = dbHelperProvider.get()
    override fun settingsDriver(): SettingsDriver = settingsDriverProvider.get()
    override fun trackRecorder(): TrackRecorder = trackRecorderProvider.get()
    override fun getSessionRepository(): OrdersFeed = sessionRepositoryProvider.get()
    override val notificationManager: OrderNotificationManager get() = notificationManagerProvider.get()
    fun driverStateManager(): OrderTracker = driverStateManagerProvider.get()
    /**
     * bus() and hiveBus() return the same single bus.
     */
    override fun bus() = hiveBus()
    /**
     * Goes through the API client, so asking for the login helper also creates the client.
     */
    override fun centralLoginHelper(): CentralLoginHelper = networkClient().centralLoginHelper
    override fun mainBuilder() = mainComponentBuilder()
    /**
     * Builds a fresh main component on each call and gives it to the offer builder.
     */
    override fun offerBuilder() = OfferComponentBuilder(mainComponentBuilder().build())
    /**
     * The news store builder gets providers, so the database helper is reached only when the store
     * asks for it.
     */
    override fun newBuilder() = ReadNewsStoreImpl.Builder(Provider { dbHelper() }, Provider { context })
    fun driverServiceBuilder(): DriverServiceComponent.Builder = DriverServiceComponentImpl.Builder(this)

    class Builder {
        private var context: Context? = null

        fun context(context: Context): Builder = apply { this.context = context }

        // context() must be called first; build() throws NullPointerException when it is missing.
        fun build(): AppComponentImpl = AppComponentImpl(context!!)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
