/*
 * Drives one order's quanetro screen. View calls go through QuanetroHiveRouter to child screens,
 * send socket requests for decline, discharging and chat, and read order and settings state from
 * DriverState and SettingsDriver. Results reach the view through flows: the combined GPS and
 * network status, map location, discharging flag, chat membership and refresh events. Bus handlers
 * update those flows and react to removal of the order; bus registration happens in
 * didBecomeActive and ends in cancelScope, so the handlers fire only between those calls. Opening
 * chat may take two steps: a socket request, then a BusGetChat event.
 */
package quanetro

import app.quanetro.chat.ResolvableExceptionHandler

import app.config.AppConfig
import app.driver.state.DriverState
import app.driver.state.SettingsDriver
import status.GpsStatus
import app.location.LocationTracker
import camera.CameraState
import app.sheet.BaseController
import app.theme.TimeUtils
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.common.api.ResolvableApiException
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.JoinedChatNotFoundException
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderChat
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderDecline
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrdersDischarging
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansDeactivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusGetChat
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersDischarging
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.domain.quanetro.FareCalculator
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.QuanetroHiveRouter
import ui.validateaddress.ValidateAddressPresenter.ValidateAddressCallback

/**
 * Controller for one order's quanetro screen. It registers on the bus in init and unregisters in
 * cancelScope, so the bus handlers run only between those two calls.
 */
class QuanetroHiveInteractor(
    override val orderId: Long,
    private val driverData: DriverState,
    private val config: AppConfig,
    private val settingsDriver: SettingsDriver,
    private val locationMonitor: LocationTracker,
    private val centralLoginHelper: CentralLoginHelper,
    private val bus: HiveBus
) :
    BaseController(), QuanetroHiveContract, ValidateAddressCallback {

    /**
     * Resolved through requireRouter on every access rather than stored in a field.
     */
    private val router: QuanetroHiveRouter
        get() = requireRouter<QuanetroHiveRouter>()

    /**
     * Holds GPS and network status in one value; the bus handlers let a network error mask GPS
     * updates and let a GPS error block NETWORK_OK.
     */
    private val gpsStatusSF = MutableStateFlow(GpsStatus.GPS_OK)
    private val locationOnMapSF = MutableStateFlow<CameraState?>(null)
    /**
     * No replay; the extra buffer slot lets tryEmit in onAddressValidated succeed without
     * suspending while a collector is busy, and when that slot is full tryEmit fails and the event
     * is not delivered.
     */
    private val refreshSF = MutableSharedFlow<Any?>(extraBufferCapacity = 1)
    /**
     * Seeded at construction from DriverState, then refreshed on each TimeUtils tick started in
     * didBecomeActive.
     */
    val chatJoinedSF = MutableStateFlow(driverData.isChatJoinedFor(orderId))
    /**
     * Null means unknown; it starts null and is reset to null when driver plans are deactivated.
     */
    val dischargedSF = MutableStateFlow<Boolean?>(null)
    /**
     * Set when loadChatUrl starts and cleared only in openChat, so repeat calls while a socket
     * chat request is pending are ignored.
     */
    private var callRequested = false

    override fun showOrder(id: Long) {
        router.showIdleNotAvailableDialog(id)
    }

    override fun isNetworkError(): Boolean {
        return gpsStatusSF.value == GpsStatus.NETWORK_ERROR
    }

    override fun observeDischarging(): Flow<Boolean?> {
        return dischargedSF
    }

    override fun observeRefresh(): Flow<Any?> {
        return refreshSF
    }

    /**
     * Asks Play services to check high-accuracy location settings with setAlwaysShow(true). Only
     * resolvable failures reach the handler; other failures are ignored. It returns at once when
     * no activity is current.
     */
    override fun requestLocationSettings() {
        val activity = Navigation.getCurrentActivity() ?: return
        val handler = ResolvableExceptionHandler(activity)
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
        LocationServices.getSettingsClient(activity)
            .checkLocationSettings(builder.build())
            .addOnFailureListener {
                if (it is ResolvableApiException) handler(it)
            }
    }

    override fun toggleDischarging() {
        // Sends the inverse of the order's current flag; dischargedSF changes only when a
        // BusOrdersDischarging event arrives. A missing order sends nothing.
        val order = driverData.eventQueue.getOrder(orderId) ?: return
        WSOrdersDischarging.request(order.id, !order.discharging)
    }

    override fun openOrderDetails() {
        router.openOrderLateArrival(orderId)
    }

    override fun showValidateFinishOrderError() {
        router.showValidateFinishOrderError(config.getFinishOrderValidation())
    }

    override fun showChat() {
        val order = driverData.eventQueue.getOrder(orderId)
        // Passes the order id only when the order exists and reports chat available; otherwise the
        // calls screen gets null.
        router.openCalls(orderId = if (order?.isChatAvailable() == true) orderId else null)
    }

    override fun didBecomeActive() {
        // Pairs with the unregister call in cancelScope.
        bus.register(this)
        viewState.launch {
            // If the order is found, its discharging flag seeds dischargedSF before any bus event
            // arrives.
            driverData.eventQueue.findOrder(orderId, 2)?.let {
                dischargedSF.emit(it.discharging)
            }
            // Polls chat membership on each tick of TimeUtils.timeStream and writes chatJoinedSF
            // only when the value changed.
            TimeUtils.timeStream.collect {
                val joined = driverData.isChatJoinedFor(orderId)
                if (chatJoinedSF.value != joined) {
                    chatJoinedSF.value = joined
                }
            }
        }
    }

    override fun showDeclineDialog() {
        router.showCancelOrderDialog {
            WSOrderDecline.request(orderId)
        }
    }

    override fun cancelScope() {
        // Unregistering before the parent cancels the scope means no bus handler runs once the
        // screen's scope is gone.
        bus.unregister(this)
        super.cancelScope()
    }

    override fun openRoutePlan() {
        router.openOrderDetails(orderId)
    }

    override fun onRideChanged(id: Long, theRide: FareCalculator, oldRide: FareCalculator?) {
        router.openOrderFinish(id, theRide)
    }

    override fun clearRouter() {
        router.navigateBack()
    }

    override fun resumeOrders() {
        // Resets the orders state to 0 and leaves this screen, then reopens the order through the
        // orders router: status 2 or 3 opens the order and 4 opens the ride. Other statuses, a
        // missing order or no OrdersRouter do nothing.
        settingsDriver.setOrdersState(0)
        router.navigateBack()
        val ordersRouter = Navigation.findRouter(OrdersRouter::class.java.simpleName)
        if (ordersRouter is OrdersRouter) {
            val order = driverData.eventQueue.getOrder(orderId) ?: return
            when (order.status) {
                2, 3 -> ordersRouter.openOrder(orderId)
                4 -> ordersRouter.openRide(orderId)
            }
        }
    }

    override fun getTilesUrl(): String? {
        // Only the exact name OSM selects OSM tiles; any other map name gets the 2GIS tile URL.
        return if (settingsDriver.selectedMapName == "OSM") {
            centralLoginHelper.osmTilesUrl
        } else {
            centralLoginHelper.get2GisTilesUrl()
        }
    }

    override fun getSelectedMapName(): String {
        return settingsDriver.selectedMapName
    }

    override fun getRouteInfo(): QuanetroHiveComponent {
        return router.getComponent()
    }

    override fun observeGpsStatus(): Flow<GpsStatus> {
        return gpsStatusSF
    }

    override fun observeChatJoined(): Flow<Boolean?> {
        return chatJoinedSF
    }

    private fun openChat(url: String) {
        // The chat path is the WSS chat base URL with the order's chat URL appended. Clearing
        // callRequested afterwards allows the next loadChatUrl.
        val path = centralLoginHelper.getWssChatUrl() + url
        router.openChat(orderId, path)
        callRequested = false
    }

    override fun loadChatUrl() {
        if (callRequested) return
        callRequested = true
        // When no joined chat exists yet, a socket chat request is sent and callRequested stays
        // true. The answer arrives as BusGetChat, and onChatGetUrl then opens the chat.
        val callId = try {
            driverData.getChatUrl(orderId)
        } catch (e: JoinedChatNotFoundException) {
            WSOrderChat.request(orderId)
            return
        }
        openChat(callId)
    }

    override fun getOrderIds(): Flow<Long> {
        return TimeUtils.timeStream
    }

    override fun isGpsEnabled(): Boolean {
        return locationMonitor.isActive()
    }

    override fun getLocationOnMapFlow(): Flow<CameraState?> {
        return locationOnMapSF
    }

    override fun isChatAvailable(): Boolean {
        // True only when chat is enabled in config and either the order itself or DriverState
        // reports the chat as joined. A missing order counts as not joined in the first check.
        if (config.chatEnabled) {
            if (driverData.eventQueue.getOrder(orderId)?.isChatJoined() == true
                || driverData.isChatJoinedFor(orderId)
            ) {
                return true
            }
        }
        return false
    }

    override fun onRouteChanged(id: Long, disallowEditEmptyRoute: Boolean) {
        val order = driverData.eventQueue.getOrder(id)
        // A missing order, or one without route info, just navigates back; otherwise address
        // validation opens for that id.
        if (order?.routeInfo == null) {
            router.navigateBack()
        } else {
            router.openValidateAddress(id, disallowEditEmptyRoute)
        }
    }

    override fun resetRouter() {
        router.navigateBack()
    }

    override fun onAddressValidated() {
        // Each validation is emitted once, so every validation triggers a refresh
        refreshSF.tryEmit(Any())
    }

    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
        // Reconnecting sets NETWORK_OK unless a GPS error is showing, which stays until a good
        // location or a disconnect replaces it. Losing the connection always sets NETWORK_ERROR.
        // Example: while NETWORK_ERROR shows, a bad location is ignored, and reconnecting then
        // gives NETWORK_OK.
        if (event.isConnecting) {
            if (gpsStatusSF.value == GpsStatus.GPS_ERROR) return
            gpsStatusSF.value = GpsStatus.NETWORK_OK
        } else {
            gpsStatusSF.value = GpsStatus.NETWORK_ERROR
        }
    }

    @Subscribe
    fun onBusDriverPlansDeactivated(event: BusDriverPlansDeactivated) {
        dischargedSF.value = null
    }

    @Subscribe
    fun onBusLocationNewBad(event: BusLocationNewBad) {
        // A network error takes priority, so bad GPS is not shown while disconnected.
        if (gpsStatusSF.value == GpsStatus.NETWORK_ERROR) return
        gpsStatusSF.value = GpsStatus.GPS_ERROR
    }

    @Subscribe
    fun onBusLocationNewGood(event: BusLocationNewGood) {
        // The map location updates even during a network error; only the status is held back.
        locationOnMapSF.value = event.locationPoint
        if (gpsStatusSF.value == GpsStatus.NETWORK_ERROR) return
        gpsStatusSF.value = GpsStatus.GPS_OK
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        // Events for other orders are ignored. After leaving this screen, the first of the
        // driver's orders with status 2 to 4 is reopened. With orders state 0, status 2 or 3 opens
        // the order and 4 opens the ride; any other state only selects it. Example: a remaining
        // order at status 4 with state 0 gives openRide.
        if (event.orderId == orderId) {
            router.navigateBack()
            val order = driverData.eventQueue.getMyOrders()
                .firstOrNull { it.status in 2..4 }
                ?: return
            val processing = settingsDriver.getOrdersState()
            val ordersRouter = Navigation.findRouter(OrdersRouter::class.java.simpleName)
            if (ordersRouter is OrdersRouter) {
                if (processing == 0) {
                    when (order.status) {
                        2, 3 -> ordersRouter.openOrder(order.id)
                        4 -> ordersRouter.openRide(order.id)
                    }
                } else {
                    ordersRouter.selectOrder(order.id)
                }
            }
        }
    }

    @Subscribe
    fun onBusOrdersDischarging(event: BusOrdersDischarging) {
        dischargedSF.value = event.isDischarging
    }

    @Subscribe
    fun onChatGetUrl(event: BusGetChat) {
        // Completes the two-step path started in loadChatUrl, and runs for any BusGetChat event
        // received while registered.
        openChat(event.connectionPath)
    }

}
