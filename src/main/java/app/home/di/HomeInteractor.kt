/*
 * Drives the home screen: it turns driver state, location fixes and socket replies into StateFlows
 * that the presenter's observe methods expose, and routes the screen's button actions to
 * HomeRouter screens. didBecomeActive registers on HiveBus, seeds every flow from DriverState,
 * sends the first socket requests and starts a time-stream loop; cancelScope unregisters. Socket
 * replies come back as bus events whose @Subscribe handlers update the flows, mostly inside
 * viewState coroutines. gpsState carries both GPS and network status, and most navigation actions
 * check it first, showing the network-error screen instead while it is NETWORK_ERROR.
 */
package app.home.di

import app.config.AppConfig
import app.config.AppInfo
import app.db.DbHelper
import app.driver.state.DriverState
import app.home.model.Alert
import app.home.model.Banner
import app.home.model.DrivePlan
import app.home.model.DriverStatus
import app.home.model.OrderCounts
import app.home.model.StandInfo
import app.location.LocationTracker
import app.sheet.BaseController
import app.theme.TimeUtils
import by.bertel.berteldriver.R
import com.squareup.otto.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.math.RoundingMode
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_CarOption
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAccountGetBalance
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarOptionsGet
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSDriverPlansGetActive
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewApply
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrdersGetTariffs
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReturnTripGet
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftEnd
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverBalanceChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansActivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansDeactivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansGetActive
import ru.aldera.hivetaxidriverapp.domain.bus.BusPrinonoServiceStatus
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderViewUnapply
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersGetTariffs
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersListChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripReset
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripSetUp
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStarted
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsPositionChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusWSCarFleetNews
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.driverplans.NumberFormatUtils
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ui.toast.ToastUtils

/**
 * HomePresenter implementation built on BaseController, whose viewState scope runs the launched
 * work and whose requireRouter supplies the HomeRouter. All state lives in the flows and the two
 * plain fields below.
 */
@Suppress("UNUSED_PARAMETER")
class HomeInteractor(
    private val driverData: DriverState,
    private val config: AppConfig,
    private val appInfo: AppInfo,
    private val dbHelper: DbHelper,
    private val locationMonitor: LocationTracker,
    private val bus: HiveBus,
) : BaseController(), HomePresenter {

    /**
     * Starts as hasLocationAccess() in didBecomeActive, becomes true on BusShiftStarted and false
     * on BusShiftEnded; exposed through observeNetwork.
     */
    val shiftActive = MutableStateFlow(false)
    /**
     * One banner for two sources. NETWORK_ERROR outranks GPS: location events leave it untouched,
     * and only a connection event or didBecomeActive replaces it, so the navigation guards below
     * stay active until the socket reports connecting.
     */
    val gpsState = MutableStateFlow(Banner.GPS_OK)
    /**
     * Written only by updateCanStartShift and cleared by the shift-end and plan-deactivation
     * handlers; exposed through observeOnline.
     */
    val canStartShift = MutableStateFlow(false)
    /**
     * DISABLED, ENABLED or ACTIVE; chosen by the return-trip and order handlers and read by
     * showError.
     */
    val returnTripState = MutableStateFlow(DriverStatus.DISABLED)
    /**
     * Placeholder until the first BusDriverBalanceChanged replaces it with the formatted amount;
     * exposed through observeDriverName.
     */
    val balance = MutableStateFlow("0 " + config.currency)
    private val carInfo = MutableStateFlow(Alert())
    private val planInfo = MutableStateFlow(DrivePlan())
    /**
     * Seeded once at construction from event-queue channels 0, 1 and 2; after that
     * updateOrderCounts replaces one channel at a time.
     */
    private val orderCounts = MutableStateFlow(
        OrderCounts(
            count0 = driverData.eventQueue.getOrderCount(0).toString(),
            count1 = driverData.eventQueue.getOrderCount(1).toString(),
            count2 = driverData.eventQueue.getOrderCount(2).toString()
        )
    )
    private val standInfo = MutableStateFlow(StandInfo())
    /**
     * Null means no count is known: before the first options event, after shift end or plan
     * deactivation, or when the event carries no option list.
     */
    private val optionsCount = MutableStateFlow<String?>(null)
    val prinonoEnabled = MutableStateFlow(false)
    private val unreadNews = MutableStateFlow<String?>(null)
    /**
     * Set by the tariffs reply; it is the last condition updateCanStartShift checks.
     */
    private var hasOrders = false
    /**
     * Counts time-stream ticks spent in NETWORK_ERROR while busy, and is reset to 0 when the
     * socket reports connecting; requestPermissions compares it with RETRY_LIMIT.
     */
    private var retryCount = 0

    override fun openOrderList() = getRouter().openCalls()

    override fun hideKeyboard() {
        // Same pattern as closeDrawer, refreshBalance, stopShift and openProfile: the
        // network-error screen takes the place of the requested screen.
        if (gpsState.value == Banner.NETWORK_ERROR) {
            getRouter().showNetworkError()
        } else {
            getRouter().openCyroRio()
        }
    }

    override fun closeDrawer() {
        if (gpsState.value == Banner.NETWORK_ERROR) {
            getRouter().showNetworkError()
        } else {
            getRouter().openMoney()
        }
    }

    override fun showDriverPlans() = getRouter().openCertificate()

    override fun refreshBalance() {
        if (gpsState.value == Banner.NETWORK_ERROR) {
            getRouter().showNetworkError()
        } else {
            getRouter().openStands()
        }
    }

    override fun observeOnline(): Flow<Boolean> = canStartShift

    override fun openSettings() {
        // The network guard applies only when there is no current order, so a driver with an order
        // can still open the orders screen while offline.
        if (!driverData.eventQueue.hasCurrentOrder() && gpsState.value == Banner.NETWORK_ERROR) {
            getRouter().showNetworkError()
            return
        }
        // Queue mode is picked only when the queue reports a current order but getCurrentOrders()
        // is empty; every other case opens map mode.
        val mode = if (driverData.eventQueue.hasCurrentOrder() && driverData.eventQueue.getCurrentOrders().isEmpty()) {
            OPEN_MODE_QUEUE
        } else {
            OPEN_MODE_MAP
        }
        getRouter().openOrders(mode)
    }

    override fun observeDriverName(): Flow<String?> = balance

    override fun observeShift(): Flow<OrderCounts> = orderCounts

    override fun startShift() = getRouter().openNews()

    override fun observeStatus(): Flow<DriverStatus> = returnTripState

    override fun stopShift() {
        when {
            gpsState.value == Banner.NETWORK_ERROR -> getRouter().showNetworkError()
            else -> getRouter().openDriverPlans()
        }
    }

    override fun didBecomeActive() {
        // Subscribe handlers below receive events only after this call; cancelScope removes the
        // registration.
        bus.register(this)
        viewState.launch {
            shiftActive.value = hasLocationAccess()
            // Seeds the banner from the last known fix; this overwrites a NETWORK_ERROR left from
            // earlier.
            gpsState.value = if (locationMonitor.getLastLocation() == null) Banner.GPS_ERROR else Banner.GPS_OK
            prinonoEnabled.value = driverData.isBusy()
            // Car and stand details are shown only while busy; otherwise the flows get their empty
            // defaults.
            updateCar(if (hasLocationAccess()) driverData.getCurrentCar() else null)
            updatePlan(null)
            updateStandInfo(if (hasLocationAccess()) driverData.stands else null)
            // Balance is always requested, but plans and car options only while busy; their
            // replies arrive as the bus events handled further down.
            WSAccountGetBalance.request()
            if (hasLocationAccess()) {
                WSDriverPlansGetActive.request()
                WSCarOptionsGet.request()
            }
            // launchIn(this) makes the loop a child of the viewState coroutine, so cancelling the
            // scope stops it. Each tick refreshes the plan from the current activation.
            TimeUtils.instance.getTimeStream()
                .onEach {
                    if (hasLocationAccess()) {
                        updatePlan(driverData.activation)
                        // The cap stops the counter from wrapping to a negative value, which would
                        // make retryCount < RETRY_LIMIT true again in requestPermissions.
                        if (gpsState.value == Banner.NETWORK_ERROR && retryCount != Int.MAX_VALUE) {
                            retryCount++
                        }
                    }
                }
                .launchIn(this)
        }
    }

    override fun cancelScope() {
        // The scope is cancelled first, then the bus registration is dropped, so handlers stop
        // receiving events.
        super.cancelScope()
        bus.unregister(this)
    }

    override fun showLoading() {
        // Cases are checked in order: offline, then not busy (start a shift), then the queue's
        // active check (warn), and otherwise end the shift.
        when {
            gpsState.value == Banner.NETWORK_ERROR -> getRouter().showNetworkError()
            !driverData.isBusy() -> {
                val cars = driverData.getCars()
                when {
                    // With exactly one car it is selected and the shift begins with no picker;
                    // with zero or several the cars screen opens, told whether the list is
                    // non-empty.
                    cars.size == 1 -> {
                        driverData.currentCarKey = cars[0].id
                        WSShiftBegin.request()
                    }
                    else -> getRouter().openCars(cars.isNotEmpty())
                }
            }
            // While busy and the queue's isQuanetroActive() check is true, the shift is not ended;
            // a long toast is shown instead.
            driverData.eventQueue.isQuanetroActive() -> {
                // the router is resolved (and type-checked) before the message is shown
                getRouter()
                ToastUtils.showToast(
                    Navigation,
                    R.string.error_exit_app_teximetr,
                    TOAST_LONG
                )
            }
            else -> WSShiftEnd.request()
        }
    }

    /**
     * Joins s and the app version name with a space, e.g. s "3" becomes "3 " followed by the
     * version; a null s prints as "null".
     */
    override fun formatAmount(s: String?) = String.format("%s %s", s, appInfo.getVersionName())

    override fun observeLoading(): Flow<Boolean> = prinonoEnabled

    override fun openProfile() {
        when {
            gpsState.value == Banner.NETWORK_ERROR -> getRouter().showNetworkError()
            else -> getRouter().openOptions()
        }
    }

    override fun isOnline(): Boolean = config.online

    override fun updateLocation() = getRouter().openSettings()

    override fun isPlanActive(): Boolean = false

    override fun observeDrivePlans(): Flow<DrivePlan> = planInfo

    override fun observeBanners(): Flow<Banner> = gpsState

    override fun requestPermissions() {
        // Not busy means the app closes outright: the current activity is finished and App.exit()
        // is called.
        if (!hasLocationAccess()) {
            getRouter()
            Navigation.getCurrentActivity()?.finish()
            App.exit()
        } else if (gpsState.value == Banner.NETWORK_ERROR) {
            // Example: after 15 counted ticks the retry screen gets "45" (60 − 15). Once the count
            // reaches 60 the app exits as in the not-busy branch.
            if (retryCount < RETRY_LIMIT) {
                getRouter().openSettingsOrderRetry((RETRY_LIMIT - retryCount).toString())
            } else {
                getRouter()
                Navigation.getCurrentActivity()?.finish()
                App.exit()
            }
        } else {
            // Online and busy: the same screen opens with no retry count.
            getRouter().openSettingsOrderRetry(null)
        }
    }

    override fun observeAlerts(): Flow<Alert> = carInfo

    override fun openMap() = getRouter().openObnoBex()

    override fun openHistory() = getRouter().openDebug()

    override fun showError() {
        // ENABLED maps to ADDRESS_NEW; ACTIVE and DISABLED both map to ADDRESS_CHANGE.
        getRouter().openReturnTrip(
            if (returnTripState.value == DriverStatus.ENABLED) {
                ADDRESS_NEW
            } else {
                ADDRESS_CHANGE
            }
        )
    }

    override fun retryLoad() = getRouter().openAbout()

    override fun openSupport() = getRouter().openSupport()

    override fun observeNetwork(): Flow<Boolean> = shiftActive

    override fun observeTariffs(): Flow<StandInfo> = standInfo

    /**
     * Every hasLocationAccess() gate in this class is therefore a check of driverData.isBusy().
     */
    override fun hasLocationAccess() = driverData.isBusy()

    override fun checkUpdates() {
        viewState.launch {
            // The query runs on the IO dispatcher under a lock on dbHelper. Only the row count is
            // kept, and the cursor and database are closed before the lock is released.
            val unreadCount = withContext(Dispatchers.IO) {
                synchronized(dbHelper) {
                    val db = dbHelper.getDatabase()
                    val cursor = db.rawQuery(UNREAD_QUERY, null)
                    val count = cursor.count
                    cursor.close()
                    db.close()
                    count
                }
            }
            // Zero unread rows becomes null rather than "0"; any other count becomes its decimal
            // string.
            unreadNews.value = if (unreadCount != 0) {
                unreadCount.toString()
            } else {
                null
            }
        }
    }

    @Subscribe
    fun onBusBusDriverPlansDeactivated(event: BusDriverPlansDeactivated) {
        // Clears everything that depends on an active plan, but leaves the shift flag and car
        // untouched.
        viewState.launch {
            canStartShift.value = false
            updatePlan(null)
            updateStandInfo(null)
            optionsCount.value = null
        }
    }

    @Subscribe
    fun onBusCarOptionsGet(event: BusCarOptionsGet) {
        viewState.launch {
            // Counts options that are enabled and not locked, e.g. three options of which one is
            // locked gives "2"; a null list gives null.
            optionsCount.value = event.options?.filter { !it.locked && it.enabled }?.count()?.toString()
        }
    }

    @Subscribe
    fun onBusCarOptionsUpdated(event: BusCarOptionsUpdated) {
        // When not busy, the previous count is left as it is.
        if (!hasLocationAccess()) {
            return
        }
        viewState.launch {
            // Counts the current car's options that are mutable and whose id appears in the
            // event's list; the result is null if there is no current car or no option list.
            optionsCount.value = driverData.getCurrentCar()?.optionList
                ?.filter { option: WS_CarOption ->
                    val options = event.options
                    option.mutable == true && options != null && options.any { it.id == option.id }
                }?.size?.toString()
        }
    }

    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
        viewState.launch {
            // Connecting resets the retry counter. An existing GPS_ERROR banner is kept, because a
            // bad fix is still shown once the network returns.
            if (event.isConnecting) {
                retryCount = 0
                if (gpsState.value == Banner.GPS_ERROR) return@launch
                gpsState.value = Banner.NETWORK_OK
            } else {
                gpsState.value = Banner.NETWORK_ERROR
            }
        }
    }

    @Subscribe
    fun onBusDriverBalanceChanged(event: BusDriverBalanceChanged) {
        viewState.launch {
            // The raw amount is stored in driverData before formatting.
            val amount = event.driverBalance.also { driverData.balance = it }
            val currency = config.currency
            val formattedString = NumberFormatUtils.getNumberFormat(amount, "<this>")
                .format(amount.setScale(2, RoundingMode.HALF_UP))
            val builder = StringBuilder(formattedString)
            // Pads a single fractional digit: if the format yields "12.5" or "12,5", the character
            // before last is the separator, so "0" is appended to give "12.50"; a currency then
            // adds " " plus its code.
            if (formattedString.length > 1) {
                val chars = formattedString.toCharArray()
                val char = chars[chars.size - 2]
                if (char == ',' || char == '.') builder.append("0")
            }
            if (currency != null) {
                builder.append(" $currency")
            }
            balance.value = builder.toString()
        }
    }

    @Subscribe
    fun onBusDriverPlanGetActive(event: BusDriverPlansGetActive) {
        viewState.launch {
            // A null activation is ignored. A present one triggers balance, options and tariff
            // requests, then refreshes the plan, shift readiness and stand display.
            event.ws_activationInfo?.let { activation ->
                WSAccountGetBalance.request()
                WSCarOptionsGet.request()
                WSOrdersGetTariffs.request()
                updatePlan(activation)
                updateCanStartShift()
                updateStandInfo(driverData.stands)
                // A return trip is fetched only if the plan allows it; the reply sets the state in
                // onBusReturnTripGet.
                if (activation.isReturnTripEnabled()) {
                    WSReturnTripGet.request()
                } else {
                    returnTripState.value = DriverStatus.DISABLED
                }
            }
        }
    }

    @Subscribe
    fun onBusDriverPlansActivated(event: BusDriverPlansActivated) = WSDriverPlansGetActive.request()

    @Subscribe
    fun onBusPrinonoServiceStatus(event: BusPrinonoServiceStatus) {
        // Set directly on the posting thread, unlike most handlers, which go through viewState.
        prinonoEnabled.value = event.enabled
    }

    @Subscribe
    fun onBusLocationNewBad(event: BusLocationNewBad) {
        viewState.launch {
            updateCanStartShift()
            // Readiness is recomputed first, but the banner stays on NETWORK_ERROR.
            if (gpsState.value == Banner.NETWORK_ERROR) return@launch
            gpsState.value = Banner.GPS_ERROR
        }
    }

    @Subscribe
    fun onBusLocationNewGood(event: BusLocationNewGood) {
        viewState.launch {
            updateCanStartShift()
            if (gpsState.value == Banner.NETWORK_ERROR) return@launch
            gpsState.value = Banner.GPS_OK
        }
    }

    @Subscribe
    fun onBusMethodOrdersGetTariffs(event: BusOrdersGetTariffs) {
        // Null and empty results both count as no orders.
        hasOrders = !event.result.isNullOrEmpty()
        updateCanStartShift()
    }

    @Subscribe
    fun onBusOrderAdded(event: BusOrderAdded) {
        // Only an order on channel 2 that forbids return trips disables the return trip; other
        // orders leave the state as it is.
        if (event.channel == CRM_CHANNEL_HIGH && !event.order.returnTripAllowed) {
            returnTripState.value = DriverStatus.DISABLED
        }
    }

    @Subscribe
    fun onBusOrderViewUnapply(event: BusOrderViewUnapply) {
        // The channel is reset before its count is re-read, so the bar shows the post-reset value.
        driverData.eventQueue.resetChannel(event.channel)
        updateOrderCounts(event.channel)
    }

    @Subscribe
    fun onBusOrdersListChanged(event: BusOrdersListChanged) {
        viewState.launch {
            // Waits 300 ms before re-reading the count; each change launches its own delayed
            // update.
            delay(BAR_UPDATES_DELAY)
            updateOrderCounts(event.channel)
        }
    }

    @Subscribe
    fun onBusReturnTripGet(event: BusReturnTripGet) {
        viewState.launch {
            val activation = driverData.activation
            // ENABLED or ACTIVE needs no current order, a busy driver and a plan that allows
            // return trips. ACTIVE is chosen when the reply carries an address.
            returnTripState.value = if (!driverData.eventQueue.hasCurrentOrder()
                && hasLocationAccess()
                && activation != null
                && activation.isReturnTripEnabled()
            ) {
                if (event.address != null) DriverStatus.ACTIVE else DriverStatus.ENABLED
            } else {
                DriverStatus.DISABLED
            }
        }
    }

    @Subscribe
    fun onBusReturnTripReset(event: BusReturnTripReset) {
        // A failed reset changes nothing. On success the current-order view is re-applied and the
        // stored address is cleared.
        if (event.isSuccess) {
            WSOrderViewApply.request(CRM_ORDER_CURRENT)
            driverData.address = null
            if (hasLocationAccess()) {
                returnTripState.value = DriverStatus.ENABLED
            }
        }
    }

    @Subscribe
    fun onBusReturnTripSetUp(event: BusReturnTripSetUp) {
        if (event.isSuccess) {
            returnTripState.value = DriverStatus.ACTIVE
        }
    }

    @Subscribe
    fun onBusShiftEnded(event: BusShiftEnded) {
        // Returns every shift-dependent flow to its default, leaving balance, order counts and the
        // banner as they are.
        viewState.launch {
            shiftActive.value = false
            canStartShift.value = false
            returnTripState.value = DriverStatus.DISABLED
            updatePlan(null)
            updateCar(null)
            updateStandInfo(null)
            optionsCount.value = null
        }
    }

    @Subscribe
    fun onBusShiftStarted(event: BusShiftStarted) {
        // Shows the selected car and stand, then asks for the plan and car options, whose replies
        // fill in the rest.
        viewState.launch {
            shiftActive.value = true
            updateCar(driverData.getCurrentCar())
            updateStandInfo(driverData.stands)
            WSDriverPlansGetActive.request()
            WSCarOptionsGet.request()
        }
    }

    @Subscribe
    fun onBusStandsPositionChanged(event: BusStandsPositionChanged) {
        // Stand updates are ignored while not busy.
        if (driverData.isBusy()) {
            updateStandInfo(driverData.stands)
        }
    }

    @Subscribe
    fun onBusWSCarFleetNews(event: BusWSCarFleetNews) {
        viewState.launch {
            // Waits 2 s, then runs the unread-news query through checkUpdates.
            delay(APP_START_UPDATE_DELAY)
            checkUpdates()
        }
    }

    /**
     * Returns the same flow as observeUnreadNews, but typed as MutableStateFlow, so callers can
     * also write to it.
     */
    fun getUnreadNewsFlow() = unreadNews

    override fun observeUnreadNews(): Flow<String?> = unreadNews

    override fun observeOptionsCount(): Flow<String?> = optionsCount

    private fun getRouter(): HomeRouter = requireRouter<HomeRouter>()

    private fun updateCar(car: WS_Car?) {
        // Example: a car with brand "A" and model "B" gives an Alert whose second field is "A B";
        // a null car gives an empty Alert.
        carInfo.value = car?.let {
            Alert(it.callSign, String.format("%s %s", it.brandName, it.modelName), it.regnum)
        } ?: Alert()
    }

    private fun updatePlan(info: WS_ActivationInfo?) {
        planInfo.value = info?.let {
            // ordersLeft is converted to text only when present; otherwise that field is null.
            DrivePlan(it.driverPlanName, it.ordersLeft?.toString(), it.endDate)
        } ?: DrivePlan()
    }

    private fun updateCanStartShift() {
        // All five must hold: busy, an activation, a primary fix, no current order and a non-empty
        // tariffs reply; any one failing sets false.
        val ready = driverData.isBusy() &&
            driverData.activation != null &&
            locationMonitor.getPrimaryFix() != null &&
            !driverData.eventQueue.hasCurrentOrder() &&
            hasOrders
        canStartShift.value = ready
    }

    private fun updateStandInfo(position: WS_StandsPosition?) {
        // A null stand name becomes ""; position and queue size are shown as their string forms.
        standInfo.value = position?.let {
            StandInfo(
                standName = it.name ?: "",
                primaryInfo = it.position.toString(),
                secondaryInfo = it.queueSize.toString()
            )
        } ?: StandInfo()
    }

    private fun updateOrderCounts(channel: Int) {
        // Channels other than 0, 1 and 2 return early, leaving the counts unchanged.
        val newValue = when (channel) {
            0 -> driverData.eventQueue.getOrderCount(0)
            1 -> driverData.eventQueue.getOrderCount(1)
            2 -> driverData.eventQueue.getOrderCount(2)
            else -> return
        }
        // Copies the current OrderCounts and replaces only the named channel, e.g. channel 1 with
        // 4 orders sets count1 to "4".
        orderCounts.value = with(orderCounts.value) {
            when (channel) {
                0 -> copy(count0 = newValue.toString())
                1 -> copy(count1 = newValue.toString())
                else -> copy(count2 = newValue.toString())
            }
        }
    }

    companion object {
        /**
         * Both delays are in milliseconds, as taken by delay().
         */
        private const val BAR_UPDATES_DELAY = 300L
        private const val APP_START_UPDATE_DELAY = 2000L
        /**
         * Number of network-error ticks requestPermissions allows before closing the app.
         */
        private const val RETRY_LIMIT = 60
        private const val CRM_CHANNEL_HIGH = 2
        private const val OPEN_MODE_MAP = 1
        private const val OPEN_MODE_QUEUE = 3
        private const val ADDRESS_CHANGE: Byte = 2
        private const val ADDRESS_NEW: Byte = 1
        private const val TOAST_LONG = 1
        /**
         * Each row with is_new_news=1 counts as one unread item in checkUpdates.
         */
        private const val UNREAD_QUERY = "SELECT * FROM table_news where is_new_news=1"
        private const val CRM_ORDER_CURRENT = "driver.current"
    }
}
