/*
 * Runs the main screen while it is active: it registers on the event bus, rechecks the daylight
 * theme every 15 ticks of a shared time stream, turns location states into dialogs and fetches a
 * stop list once. Intent extras, bus events and calls from the hosting activity all end in calls
 * on a MainRouter, which opens dialogs or pushes screen routers onto the shared navigation stack.
 * Shared state lives in driverData and settingsDriver: pendingSync, the driver state code, the
 * cached sunrise and sunset values and the window parent id. didBecomeActive must run before bus
 * events arrive, and cancelScope undoes it. Every method that touches router depends on a
 * MainRouter having been attached first.
 */
package app.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import app.config.AppConfig
import app.driver.state.DriverState
import app.driver.state.SettingsDriver
import app.driver.state.SettingsStore
import app.factories.AppComponent
import app.inspection.photo.InspectionPhotoInteractor
import app.intent.IntentData
import app.location.LocationTracker
import app.logging.Logger
import news.PushMessage
import app.sheet.BaseController
import app.sound.SoundPlayer
import app.state.AppState
import app.theme.TimeUtils
import app.track.recorder.SunriseCalculator
import by.bertel.berteldriver.R
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.squareup.otto.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.rest.stoplist.StopListApi
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAppRegisterFcm
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarFleetNews
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansDeactivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansGetActive
import ru.aldera.hivetaxidriverapp.domain.bus.BusForceUpdateApp
import ru.aldera.hivetaxidriverapp.domain.bus.BusInspectionInProgress
import ru.aldera.hivetaxidriverapp.domain.bus.BusInspectionRequired
import ru.aldera.hivetaxidriverapp.domain.bus.BusInspectionStatusUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusLeaveSubmissionAddress
import ru.aldera.hivetaxidriverapp.domain.bus.BusOnLogOut
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderWasChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusPassengerIsComing
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTypeChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusServerError
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftBeginError
import ru.aldera.hivetaxidriverapp.domain.bus.BusTakeOrderError
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrder
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrderList
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansRouter
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.inspectionphoto.InspectionPhotoRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkRouter
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import ru.aldera.hivetaxidriverapp.ribs.quanetro.QuanetroRouter
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.QuanetroHiveRouter
import java.util.Calendar
import java.util.Locale

class MainInteractor(
    private val bus: HiveBus,
    private val soundPlayer: SoundPlayer,
    private val config: AppConfig,
    private val locationMonitor: LocationTracker,
    private val driverData: DriverState,
    private val settingsStore: SettingsStore,
    private val settingsDriver: SettingsDriver,
    private val stopListApi: StopListApi
) : BaseController() {

    /**
     * Resolved through requireRouter on every access rather than stored, so it always reflects the
     * router attached at the moment of the call.
     */
    private val router get() = requireRouter<MainRouter>()

    /**
     * Counts emissions of the time stream. It is a plain field that cancelScope does not reset, so
     * the count carries over when the interactor becomes active again.
     */
    private var tick: Long = 0
    /* Смена темы в зависимости от светового дня */
    private fun switchThemeByDaylight(fromActivationNotification: Boolean) : Boolean {
        var isSwitched = false
        if (settingsDriver.getThemeMode() == -31064003) {
            val currentTheme = settingsDriver.getTheme()
            val pair = locationMonitor.getSecondaryFix()
            // Sunrise and sunset are computed once and cached in driverData.lastCarId and
            // driverData.activeCarId. They are recomputed only when either one is null, so a later
            // change of position does not refresh them. The position from getSecondaryFix may be
            // null, and then null coordinates are passed on.
            if (driverData.activeCarId == null || driverData.lastCarId == null) {
                // время восхода и заката
                val sc = SunriseCalculator(pair?.latitude(), pair?.longitude())
                driverData.lastCarId = sc.sunriseTime
                driverData.activeCarId = sc.sunsetTime
            }
            val sunriseTime = driverData.lastCarId
            val sunsetTime = driverData.activeCarId
            // текущее время в формате ЧЧММ
            val localTime = Calendar.getInstance()
            // Hours times 100 plus minutes, so 7:05 becomes 705 and 18:30 becomes 1830. With a
            // cached sunrise of 640 and sunset of 1912, 705 counts as day and 1930 as night. Both
            // comparisons are strict, so the exact sunrise or sunset minute counts as night.
            val rightNow: Int = localTime[Calendar.HOUR_OF_DAY] * 100 + localTime[Calendar.MINUTE]
            // вне промежутка между восходом и закатом — ночь
            val isDaytime = rightNow > sunriseTime && rightNow < sunsetTime
            // днём нужна светлая тема, ночью — тёмная
            if (isDaytime && currentTheme == R.style.AppTheme_Dark) {
                isSwitched = true
                if (fromActivationNotification) {
                    settingsDriver.setTheme(R.style.AppTheme_Light)
                }
            } else if (!isDaytime && currentTheme == R.style.AppTheme_Light) {
                isSwitched = true
                if (fromActivationNotification) {
                    settingsDriver.setTheme(R.style.AppTheme_Dark)
                }
            }
        }
        return isSwitched
    }

    override fun didBecomeActive() {
        // Registration comes first, so the @Subscribe handlers below can receive events for as
        // long as the interactor is active.
        bus.register(this@MainInteractor)

        TimeUtils.getTimeStream()
            .onEach {
                tick++
                // каждые 15 тиков проверяем, нужно ли сменить тему
                if (tick % 15 == 0L && switchThemeByDaylight(false)) {
                    // пересоздаём активность, чтобы применить тему
                    withContext(Dispatchers.Main) {
                        // The check above passes false, so no theme is stored here and only the
                        // current activity is recreated. The recreate call is made on the main
                        // thread, and nothing happens when no activity is current.
                        router.androidApp.currentActivity?.recreate()
                    }
                }
            }.launchIn(viewState)

        // Each handled state switches to Dispatchers.Main before touching the router, because the
        // dialogs are view operations. States not listed are ignored.
        locationMonitor.getLocationFlow().onEach { state: AppState ->
            when (state) {
                AppState.LocationDisabled -> {
                    withContext(Dispatchers.Main) {
                        router.showLocationDisabledDialog()
                    }
                }
                AppState.DialogLocationDisabled -> {
                    withContext(Dispatchers.Main) {
                        // This state does not open a dialog. It closes the router registered under
                        // the "DialogLocationDisabled" tag.
                        router.androidApp.closeRouter("DialogLocationDisabled")
                    }
                }
                AppState.LocationError -> {
                    withContext(Dispatchers.Main) {
                        router.showLocationErrorDialog()
                    }
                }
                AppState.PermissionInfo -> {
                    withContext(Dispatchers.Main) {
                        router.showLocationPermissionInfoDialog()
                    }
                }
                AppState.FakeGps -> {
                    withContext(Dispatchers.Main) {
                        router.showFakeGpsDialog()
                    }
                }

                else -> {}
            }
        }.launchIn(viewState)

        // The request runs on the IO dispatcher. The URL is built from the login helper's
        // localServerUrl plus a fixed path, and a null result ends the coroutine without opening
        // anything.
        viewState.launch(Dispatchers.IO) {
            val server = (App.instance.appComponent as AppComponent).networkClient().centralLoginHelper.localServerUrl
            val packages = stopListApi.getBlockList("$server/api/driver-app/1.0/stop-list") ?: return@launch
            withContext(Dispatchers.Main) { router.openStopList(packages) }
        }
    }

    @Subscribe
    fun onBusForceUpdateApp(event: BusForceUpdateApp) {
        // pendingSync set here later makes checkPermissionsAndLayout pass true to checkForUpdates.
        // It also makes handleAppUpdateResult exit the app when the update result is not
        // RESULT_OK.
        driverData.pendingSync = true
        router.checkForUpdates(true)
    }

    override fun cancelScope() {
        // Unsubscribes from the bus before the scope is cancelled. Cancelling the scope also stops
        // the flows started in didBecomeActive.
        bus.unregister(this@MainInteractor)
        super.cancelScope()
    }

    /**
     * Передача данных из интента
     */
    fun handleIntentData(intentData: IntentData) {
        // Without extras nothing happens. A "kind" extra takes precedence, so the chat and
        // order-info branches are tried only when it is absent. Unknown kind values fall through
        // the when and do nothing.
        val extras = intentData.extras ?: return
        if (extras.containsKey("kind")) {
            when (extras.getString("kind")) {
                "direct-notification",
                "1" -> {
                    val currentTime = System.currentTimeMillis()
                    val dateTime = LocalDateTime.now().toString()
                    val text =
                        extras.getString("text", "")
                    // The message is built on the device from the current clock time, and the
                    // read-news screen receives it as a one-item list.
                    val pushMessage = PushMessage(
                        currentTime,
                        PushMessage.PushType.PUSH,
                        dateTime,
                        text = text
                    )
                    router.showReadNewsScreen(listOf(pushMessage))
                }
                "new-article",
                "2" -> {
                    // This only sends a socket request for car-fleet news. No screen is opened
                    // from this branch.
                    WSCarFleetNews.request(10)
                }
                "inspection-update-vehicle-status" -> {
                    // Both the vehicleId and the inspectionStatus extra are required, and a
                    // missing one ends the method. The result goes through the same handler the
                    // bus uses, so the status mapping there applies.
                    val carId =
                        extras.getString("vehicleId")?.toLong()
                            ?: return
                    val status =
                        extras.getString("inspectionStatus")
                            ?: return
                    onBusInspectionStatusUpdated(BusInspectionStatusUpdated(carId, status))
                }
            }
        } else if (extras.containsKey("chatConnectionUrl")
            && "ACTION_SHOW_CHAT" == intentData.action
        ) {
            // A missing orderId reads as -1, so the chat opens only for a non-negative id together
            // with a non-null URL.
            val orderId: Long = extras.getLong("orderId", -1)
            val connectionUrl: String? = extras.getString("chatConnectionUrl", null)
            if (orderId > -1 && connectionUrl != null) {
                router.openChat(orderId, connectionUrl)
            }
        } else if (extras.containsKey("orderId")
            && "ACTION_SHOW_INFO_ORDER" == intentData.action
        ) {
            // The id is passed on as read, which is -1 when the extra is absent.
            val orderId: Long = extras.getLong("orderId", -1)
            router.openOrderInfo(orderId)
        }
    }

    /**
     * Блокировка бокового меню и запрос необходимых разрешений
     */
    fun checkPermissionsAndLayout(firstLaunch: Boolean) {
        // First the location-monitor drawer is hidden and locked, then the update check runs with
        // pendingSync. On first launch the method then asks in turn for the overlay permission,
        // the battery-optimization exemption and location access.
        router.apply {
            androidApp.currentActivity?.let { activity ->
                val locationMonitor: FrameLayout = activity.findViewById(
                    R.id.fl_drawer_location_monitor
                )
                val mainDrawer: DrawerLayout = activity.findViewById(R.id.dl_main)
                locationMonitor.visibility = View.GONE
                // Locking the drawer closed with the hidden view as its argument keeps it from
                // being opened by a swipe.
                mainDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, locationMonitor)
            }
            checkForUpdates(driverData.pendingSync == true)
            if (firstLaunch) {
                val overlayActivity = androidApp.currentActivity
                // Overlay permission exists only from API 23. The settings screen is started for a
                // result with request code 1, and any failure to start it is logged instead of
                // thrown.
                if (overlayActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !Settings.canDrawOverlays(overlayActivity.applicationContext)
                ) {
                    // нет разрешения на оверлей? запрашиваем его
                    val myIntent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${overlayActivity.packageName}"))
                    try {
                        overlayActivity.startActivityForResult(myIntent, 1)
                    } catch (e: Exception) {
                        Logger.logException(e)
                    }
                }
                val batteryActivity = androidApp.currentActivity
                if (batteryActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val packageName: String = batteryActivity.packageName
                    val pm =
                        batteryActivity.getSystemService(Context.POWER_SERVICE) as? PowerManager
                    // The exemption is requested only when the power manager is present and
                    // reports false. A failed cast gives null, the comparison is then not false,
                    // and the step is skipped.
                    if (pm?.isIgnoringBatteryOptimizations(packageName) == false) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                        intent.data = Uri.parse("package:$packageName")
                        try {
                            batteryActivity.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // When location is allowed, the permission request goes ahead directly. Otherwise
                // an info dialog is shown first.
                if (locationMonitor.isLocationAllowed()) {
                    requestLocationPermissions()
                } else {
                    showLocationPermissionInfoDialog()
                }
            }
        }
    }

    fun setStatusIdle() {
        // Writes state code 1. setStatusBusy writes 2, and startBackgroundNotification writes 0.
        driverData.state = 1
    }

    fun setStatusBusy() {
        driverData.state = 2
    }

    fun startActivityNotification() {
        // Passing true here means a mismatched theme is stored, and this is the only place in this
        // class that calls switchThemeByDaylight with true. The theme is switched even when no
        // current order exists and no notification follows.
        switchThemeByDaylight(true)
        // The two notification calls differ only in their text and their last argument: 50 here
        // and 56 in startBackgroundNotification.
        val orderId: Long = driverData.eventQueue.getCurrentOrder()?.id ?: return
        (App.instance.appComponent as AppComponent).notificationManager.showNotification(
            orderId,
            locationMonitor.getLastLocation(),
            "работа в активности",
            50
        )
    }

    fun showMainRouter() {
        val activity = router.androidApp.currentActivity
        // The stack is not reset during a configuration change, or while a router tagged
        // "TagOffer" or "TagPreorder" is open, so those screens are not cleared.
        if (activity != null
            && !activity.isChangingConfigurations
            && !router.androidApp.hasRouter("TagOffer")
            && !router.androidApp.hasRouter("TagPreorder")
        ) {
            router.androidApp.clearRouters()
            router.androidApp.openRouter(MainRouter::class.java.simpleName)
        }
    }

    /**
     * Восстановление всплывающего окна
     */
    fun restoreWindow() {
        // When the service is not running, the method returns before windowParentId is cleared, so
        // the stored parent id survives for a later call.
        if (App.isServiceRunning.not()) {
            return
        }
        // The service is started with the floating-window flag and the stored parent id, or "home"
        // when none is stored. The id is cleared afterwards, so a later call without a newly
        // stored id also falls back to "home".
        if (driverData.eventQueue.isQuanetroEnabled()) {
            val parentId: String = settingsDriver.windowParentId ?: "home"
            val context: Context = router.androidApp.context
            val intent = Intent(context, DriverService::class.java)
            intent.putExtra("enabledWindowTaximetr", true)
            intent.putExtra("appIdParent", parentId)
            context.startService(intent)
        } else {
            router.disableQuanetroWindow()
        }
        settingsDriver.windowParentId = null
    }

    fun startBackgroundNotification() {
        driverData.state = 0
        val orderId: Long = driverData.eventQueue.getCurrentOrder()?.id ?: return
        (App.instance.appComponent as AppComponent).notificationManager.showNotification(
            orderId,
            locationMonitor.getLastLocation(),
            "работа в фоне",
            56,
        )
    }

    fun openOrderList() {
        // Despite its name, this only shows the need-permissions dialog through the router.
        router.showNeedPermissionsDialog()
    }

    fun openOrder(orderId: Long) {
        // The driver mode is read once here for the requested order. The loop further down reads
        // it again for each item.
        val manualMode = settingsDriver.getDriverMode() == 1
        val order = driverData.eventQueue.getOrder(orderId)
        // An unknown id is logged and returns before any screen is opened, including the order
        // list.
        if (order == null) {
            Logger.logWarning("Order is null, orderId = $orderId")
            return
        }

        // The order list is brought to the front only when none of the three work routers is on
        // the stack.
        val toFront = !router.androidApp.hasRouter(OrderWorkRouter::class.java.simpleName)
            && !router.androidApp.hasRouter(QuanetroRouter::class.java.simpleName)
            && !router.androidApp.hasRouter(QuanetroHiveRouter::class.java.simpleName)

        // Opens screen 3 when any order matches countOrders(2), and screen 1 otherwise. The order
        // list is shown in front only when no order-work or quanetro router is open.
        val screen: Int = if (driverData.eventQueue.countOrders(2) > 0) 3 else 1
        router.openOrders(screen, toFront)

        when (order.status) {
            // An order with status 4 goes straight to a quanetro. Manual driver mode (mode 1)
            // uses QuanetroHiveRouter built with createBuilder, and any other mode uses
            // QuanetroRouter built with getBuilder.
            4 -> {
                if (manualMode) {
                    val component = router.getComponent()
                        .createBuilder()
                        .setOrderId(orderId)
                        .build()
                    val routerQuanetro = QuanetroHiveRouter(component)
                    routerQuanetro.interactor.apply {
                        // The router is attached before didBecomeActive starts its work, and both
                        // happen before it is pushed.
                        attachRouter(routerQuanetro)
                        didBecomeActive()
                    }
                    router.androidApp.pushRouter(routerQuanetro, true)
                    return
                }
                val component = router.getComponent()
                    .getBuilder()
                    .setOrderId(orderId)
                    .build()
                val routerQuanetro = QuanetroRouter(component)
                routerQuanetro.interactor.apply {
                    attachRouter(routerQuanetro)
                    didBecomeActive()
                }
                router.androidApp.pushRouter(routerQuanetro, true)
                return
            }
            1,
            7 -> {
                // Statuses 1 and 7 show only the order info, on top of the order list already
                // opened above.
                return router.openOrderInfo(orderId)
            }
            else -> {
                // сначала открываем таксометр для заказа со статусом 4, если такой есть
                var inworkOrder = false
                // Only the first order with status 4 gets a quanetro. The loop breaks right after
                // pushing it.
                for (item in driverData.eventQueue.getOrders()) {
                    // Re-reading the mode per item gives the same answer as manualMode unless the
                    // setting changes while the loop runs.
                    val itemManualMode = settingsDriver.getDriverMode() == 1
                    if (item.status == 4) {
                        if (itemManualMode) {
                            val component = router.getComponent()
                                .createBuilder()
                                .setOrderId(item.id)
                                .build()
                            val routerQuanetro = QuanetroHiveRouter(component)
                            routerQuanetro.interactor.apply {
                                attachRouter(routerQuanetro)
                                didBecomeActive()
                            }
                            router.androidApp.pushRouter(routerQuanetro, true)
                        } else {
                            val component = router.getComponent()
                                .getBuilder()
                                .setOrderId(item.id)
                                .build()
                            val routerQuanetro = QuanetroRouter(component)
                            routerQuanetro.interactor.apply {
                                attachRouter(routerQuanetro)
                                didBecomeActive()
                            }
                            router.androidApp.pushRouter(routerQuanetro, true)
                        }
                        inworkOrder = true
                        break
                    }
                }
                // If a quanetro was just opened and the requested order has status 2, the
                // order-work screen is not stacked on top of it. In every other case the requested
                // order is pushed after that quanetro.
                if (inworkOrder && order.status == 2) {
                    return
                }

                // Manual mode opens the requested order in a QuanetroHiveRouter, and any other
                // mode opens an OrderWorkRouter built with orderWorkBuilder.
                if (manualMode) {
                    val component = router.getComponent()
                        .createBuilder()
                        .setOrderId(orderId)
                        .build()
                    val routerManual = QuanetroHiveRouter(component)
                    routerManual.interactor.apply {
                        attachRouter(routerManual)
                        didBecomeActive()
                    }
                    router.androidApp.pushRouter(routerManual, true)
                } else {
                    val component = router.getComponent()
                        .orderWorkBuilder()
                        .setOrderId(orderId)
                        .build()
                    val routerOrderWork = OrderWorkRouter(component)
                    routerOrderWork.interactor.apply {
                        attachRouter(routerOrderWork)
                        didBecomeActive()
                    }
                    router.androidApp.pushRouter(routerOrderWork, true)
                }
                return
            }
        }
    }

    /* Регистрация FCM-токена и проверка состояния после возобновления активности */
    fun onPostResume() {
        viewState.launch {
            // A stored token is sent over the socket right away. Without one, the token is fetched
            // from FirebaseMessaging, and the result is left to FcmTokenListener, which receives
            // this interactor.
            val fcmToken = settingsStore.getFcmToken()
            if (fcmToken != null) {
                WSAppRegisterFcm.request(fcmToken)
            } else {
                val firebaseMessaging = FirebaseMessaging.getInstance()
                firebaseMessaging
                    .token
                    .addOnCompleteListener(FcmTokenListener(firebaseMessaging, this@MainInteractor))
            }
        }

        // Resuming the main screen turns off the floating window, and a screen-view hit is sent
        // under the MainActivity name.
        router.disableQuanetroWindow()
        App.instance.tracker.apply {
            setScreenName(ACTION_MAIN_ACTIVITY)
            send(HitBuilders.ScreenViewBuilder().build())
        }
        // When the service is not running, the activity finishes and the start activity is
        // launched. The location check is made only while the service is running.
        if (App.isServiceRunning.not()) {
            router.androidApp.currentActivity?.finish()
            ActivityStart.start(router.androidApp.context)
        } else if (locationMonitor.isActive().not()) {
            // Проверяем службы геолокации
            router.showLocationDisabledDialog()
        }
    }

    fun handleAppUpdateResult(resultCode: Int) {
        // A failed update exits the app only when pendingSync is set, as onBusForceUpdateApp does.
        // Otherwise a cancelled update is tolerated.
        if (resultCode != Activity.RESULT_OK && driverData.pendingSync) {
            router.exitApp()
        }
    }

    fun handleLocationEnableResult(resultCode: Int) {
        if (resultCode != Activity.RESULT_OK) router.showLocationDisabledDialog()
    }

    fun getCurrentLocale(): Locale {
        // Builds the locale from the stored language acronym and also sets it as the JVM default
        // as a side effect.
        return Locale(settingsDriver.getCurrentLanguageAcronym()).also(Locale::setDefault)
    }

    /**
     * Передача контейнера экранов в навигацию
     */
    fun attachScreens() {
        // The container is set only when an activity exists, but openHome is called in either
        // case.
        router.androidApp.currentActivity?.let { activity ->
            val view: ViewGroup = activity.findViewById(R.id.screens_container)
            router.androidApp.setContainer(view)
        }
        router.openHome()
    }

    @Suppress("DEPRECATION")
    fun showOrderFinish() {
        val activity = router.androidApp.currentActivity
        // The finish router is closed by tag only outside a configuration change, but
        // closeCurrentRouter always runs.
        if (activity != null && !activity.isChangingConfigurations) {
            router.androidApp.closeRouter("OrderFinishRouter")
        }
        router.androidApp.closeCurrentRouter()
    }

    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
    }

    @Subscribe
    fun onBusDriverPlanGetActive(event: BusDriverPlansGetActive) {
        // Plans are shown only when there is no activation info, the driver is busy, and the app
        // is not in quanetro mode.
        if (event.ws_activationInfo == null && driverData.isBusy()
            && !driverData.eventQueue.isQuanetroMode()
        ) {
            // показать экран тарифов
            router.openDriverPlans()
        }
    }

    @Subscribe
    fun onBusDriverPlansDeactivated(event: BusDriverPlansDeactivated) {
        if (driverData.isBusy() && !driverData.eventQueue.isQuanetroMode()) {
            // The sound plays on every deactivation while busy and outside quanetro mode. The
            // plans screen is opened only if it is not already on the stack.
            soundPlayer.play("close_tariff_sound", false)
            // отображаем информационное окно только если экран не открыт
            if (!router.androidApp.hasRouter(DriverPlansRouter::class.simpleName!!)) {
                // The check goes by the router's simple class name, so a second plans screen is
                // not stacked.
                router.openDriverPlans()
            }
        }
    }

    @Subscribe
    fun onBusInspectionInProgress(event: BusInspectionInProgress) {
        router.showInProgressInspectionDialog(event.message)
    }

    @Subscribe
    fun onBusInspectionRequired(event: BusInspectionRequired) {
        router.showInspectionDialog(0, event.carId, false)
    }

    @Subscribe
    fun onBusInspectionStatusUpdated(event: BusInspectionStatusUpdated) {
        // The status string is mapped to a code: "appointed" 0, "cancel" 1, "reject" 2, "reviewed"
        // 3. Any other string returns without showing a dialog.
        val status: Byte = when (event.status) {
            "appointed" -> 0
            "cancel" -> 1
            "reject" -> 2
            "reviewed" -> 3
            else -> return
        }
        val isQuanetroMode: Boolean = driverData.eventQueue.isQuanetroMode()
        // The dialog also receives whether quanetro mode is on at this moment.
        router.showInspectionDialog(status, event.carId, isQuanetroMode)
    }

    @Subscribe
    fun onBusLeaveSubmissionAddress(event: BusLeaveSubmissionAddress) {
        router.showLeaveSubmissionAddressDialog(event.orderId)
        soundPlayer.play("order_offer2")
    }

    @Subscribe
    fun onBusOnLogOut(event: BusOnLogOut) {
        router.showSessionErrorDialog()
    }

    @Subscribe
    fun onBusOrderWasChanged(event: BusOrderWasChanged) {
        router.showOrderWasChangedDialog()
    }

    @Subscribe
    fun onBusPassengerIsComing(event: BusPassengerIsComing) {
        // The order id is stored before the sound plays and the dialog opens.
        driverData.storeId(event.orderId)
        soundPlayer.play("order_offer2")
        router.showPassengerIsComingDialog()
    }

    @Subscribe
    fun onBusPaymentTypeChanged(event: BusPaymentTypeChanged) {
        router.showPaymentTypeChangedDialog()
    }

    fun showInspectionPhotoScreen(canAskPermission: Boolean) {
        // Only acts when an InspectionPhotoRouter is on the stack and an activity exists. Below
        // API 23 the rationale flag is passed as null, because
        // shouldShowRequestPermissionRationale is not available there.
        router.androidApp.findRouter(InspectionPhotoRouter::class.java.simpleName)?.let {
            if (it is InspectionPhotoRouter) {
                router.androidApp.currentActivity?.let { activity ->
                    val showRationale =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                        } else {
                            null
                        }
                    val interactor = it.interactor as InspectionPhotoInteractor
                    interactor.onPermissionResult(canAskPermission, showRationale)
                }
            }
        }
    }

    @Subscribe
    fun onBusServerError(event: BusServerError) {
        router.showServerErrorDialog(event.serverError.message, event.serverError.code)
    }

    @Subscribe
    fun onBusShiftBeginError(event: BusShiftBeginError) {
        // The error payload is parsed as JSON with Gson. The message joins cause and comment with
        // a newline, so cause "X" and comment "Y" give "X\nY".
        val data: WSShiftBegin.ShiftBeginErrorData = Gson()
            .fromJson(event.data, WSShiftBegin.ShiftBeginErrorData::class.java)
        val message = "${data.cause}\n${data.comment}"
        router.showShiftBeginErrorDialog(message)
    }

    @Subscribe
    fun onBusTakeOrderError(event: BusTakeOrderError) {
        router.showTakeOrderErrorDialog(event.message)
    }

    @Subscribe
    fun onBusWishShowOrder(event: BusWishShowOrder) {
        openOrder(event.orderId)
    }

    @Subscribe
    fun onBusWishShowOrderList(event: BusWishShowOrderList) {
        // The order list is always opened with toFront false, unlike openOrder, which decides from
        // the open routers.
        router.openOrders(event.orderType, false)
    }

    fun handleRequestPermissionError() {
        router.requestLocationPermissions()
    }

    /**
     * Despite its name, this returns the stored theme style id, the same value
     * switchThemeByDaylight compares and replaces.
     */
    fun getDriverState(): Int = settingsDriver.getTheme()

    companion object {

        // The screen name reported to the analytics tracker in onPostResume.
        private const val ACTION_MAIN_ACTIVITY: String = "MainActivity"
    }
}
