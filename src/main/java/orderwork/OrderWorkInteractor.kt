/*
 * Drives the screen for one taken order before the ride begins, with the order identified by
 * orderId and read fresh from the driver's event queue on each access. Between didBecomeActive,
 * which registers on the bus, and cancelScope, which unregisters, the @Subscribe handlers receive
 * order updates, removals, route results, connection changes and location events. They push what
 * they receive into the state flows the view collects. Driver actions go out either as socket
 * requests or as router calls, and the route is requested once the view is ready and arrives later
 * as a bus result.
 */
package orderwork

import app.config.AppConfig
import app.driver.state.DriverState
import app.driver.state.Order
import app.driver.state.SettingsDriver
import app.state.AppState
import app.location.LocationTracker
import app.sheet.BaseController
import app.theme.TimeUtils
import camera.CameraState
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.models.GpsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressGetRoute
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderArrived
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderDecline
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderUnderway
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusResultWSAddressGetRoute
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkRouter
import status.GpsStatus.GPS_ERROR
import status.GpsStatus.GPS_OK
import status.GpsStatus.NETWORK_ERROR
import status.GpsStatus.NETWORK_OK

/**
 * A taken order before the ride (status 2 driving to the client, 3 waiting at the pickup): arrived / underway, cancel,
 * late arrival, navigator, chat, the route from the driver to the stops, and the GPS / network state.
 */
class OrderWorkInteractor(
    private val orderId: Long,
    private val driverData: DriverState,
    private val locationTracker: LocationTracker,
    private val settingsDriver: SettingsDriver,
    private val config: AppConfig,
    private val bus: HiveBus,
    private val centralLoginHelper: CentralLoginHelper
) : BaseController(), OrderWorkViewModel {

    /**
     * Resolved on every use, so the router must be attached before any action or bus handler runs.
     */
    private val router get() = requireRouter<OrderWorkRouter>()

    /**
     * Looks the order up again on every read, so the checks below see the queue's current state,
     * while orders changes only on bus updates.
     */
    override val order: Order? get() = driverData.eventQueue.findOrder(orderId)

    /**
     * Seeded with the order found at construction time; after that, only onBusOrderUpdated
     * replaces it.
     */
    private val orders = MutableStateFlow(order)
    /**
     * Starts as GPS_OK; the connection and location handlers below move it between the four
     * states.
     */
    private val gpsStatus = MutableStateFlow(GPS_OK)
    private val chatJoined = MutableStateFlow(driverData.hasJoinedChat(orderId))
    private val routes = MutableStateFlow<ArrayList<WS_RoutePartInfo>?>(null)
    private val camera = MutableStateFlow<CameraState?>(null)

    override fun orderFlow() = orders
    override fun orderStateFlow() = gpsStatus
    override fun panelStateFlow() = chatJoined
    override fun timerFlow() = TimeUtils.instance.timeStream
    override fun routeFlow() = routes
    override fun mapStateFlow() = camera
    override fun locationFlow() = camera

    override fun mapType() = settingsDriver.selectedMapName
    override fun osmUrl(): String? = null
    override fun getLocationPoint() = locationTracker.getPrimaryFix()
    override fun currentLocationPoint() = locationTracker.getPrimaryFix()

    override fun shouldShowFab() = config.orderChatAllowed && driverData.hasJoinedChat(orderId)
    override fun isTimeEditable() = order?.preorderTime != null
    override fun isBonusEditable() = config.allowChangeCost != 1
    override fun canShowSetTime() = order?.status == 2
    /**
     * Cancelling is allowed when the order has no cancelTime, and otherwise only while the current
     * time is before it.
     */
    override fun isCancelAllowed() = order?.cancelTime?.let { TimeUtils.timeMillis() < it } ?: true
    override fun isRouteFirstPrimary() = order?.status == 2

    /** Kilometres left to the pickup, e.g. "1.2"; blank when unknown. */
    override fun distanceToPickup(): String = order?.distanceLeft?.get()?.let { "%.1f".format(java.util.Locale.US, it / 1000) } ?: ""

    override fun didBecomeActive() {
        bus.register(this)
        // Both collectors run in viewState and stop when that scope is cancelled; only good
        // locations move the camera, while bad ones leave the last position in place.
        locationTracker.getLocationFlow().onEach { if (it is AppState.GoodLocation) camera.value = it.location }.launchIn(viewState)
        // Each timer tick checks again whether the chat button applies and writes chatJoined when
        // the result differs, so a chat joined later shows up within one tick.
        timerFlow().onEach {
            val joined = shouldShowFab()
            if (chatJoined.value != joined) chatJoined.value = joined
        }.launchIn(viewState)
    }

    override fun cancelScope() {
        // Unregistering before the scope is cancelled keeps the bus from calling the handlers
        // afterwards.
        bus.unregister(this)
        super.cancelScope()
    }

    /** Asks the server for the route from the driver's position through the order's stops. */
    override fun onViewReady() {
        val stops = order?.stops ?: return
        // Without a position fix the request holds only the stops; with a fix, the driver's point
        // comes first, so a fix and two stops give three points.
        val from = locationTracker.getPrimaryFix()
        WSAddressGetRoute.request(listOfNotNull(from?.let { GpsPosition(it.latitude, it.longitude) }) +
            stops.map { GpsPosition(it.lat, it.lon) })
    }

    /** Driving to the client: the next point is the pickup; waiting at it: the stop after it. */
    override fun openNavigator() {
        val order = order ?: return
        // Status 2 uses the first stop; any other status uses the second stop, or the last one
        // when there is only one; an order with no stops opens nothing.
        val stop = (if (order.status == 2) order.stops.firstOrNull() else order.stops.getOrNull(1) ?: order.stops.lastOrNull()) ?: return
        router.openPlace(stop)
    }

    override fun onNavigatorClick() = openNavigator()

    override fun onSetTimeDelay() = router.routeToLateArrival(orderId)

    override fun onActionConfirmed() {
        // Any status other than 2 or 3 sends nothing.
        when (order?.status) {
            2 -> WSOrderArrived.request(orderId)
            3 -> WSOrderUnderway.request(orderId)
        }
    }

    /**
     * The decline request and the step back run only inside the block handed to the dialog.
     */
    override fun onCancelOrder() = router.showCancelDialog {
        WSOrderDecline.request(orderId)
        router.navigateBack()
    }

    override fun onConfirm() {
        // The chat address is the chat server's base URL with this order's chat path appended.
        if (shouldShowFab()) router.routeToChat(orderId, centralLoginHelper.wssChatUrl + driverData.getChatUrl(orderId))
    }

    /** The call icon: the calls sheet, with the client's number and the dispatcher's. */
    override fun openCalls() = router.routeToCalls(orderId)

    override fun onCancel() = router.navigateBack()

    /** Under way (4) the ride is the taximeter's: the orders screen opens it, as the taximeter with map's return does. */
    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        // Events for other orders are ignored; for this order, the flow gets the new object before
        // the status check below runs.
        if (event.order.id == orderId) orders.value = event.order
        if (event.order.id == orderId && event.order.status == 4) {
            // The orders router is looked up by its class name; when none is found, this screen
            // still closes but no ride opens.
            router.navigateBack()
            (Navigation.findRouter(OrdersRouter::class.java.simpleName) as? OrdersRouter)?.openRide(orderId)
        }
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        if (event.orderId == orderId) router.navigateBack()
    }

    @Subscribe
    fun onBusResultWSAddressGetRoute(event: BusResultWSAddressGetRoute) {
        // A null result clears the route; otherwise a copy is stored as an ArrayList.
        routes.value = event.result?.let { ArrayList(it) }
    }

    /** A network error outranks the GPS state until the connection is back. */
    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
        // Example: while GPS_ERROR is set, a reconnect keeps it; from NETWORK_ERROR, a reconnect
        // gives NETWORK_OK, and later location events can set GPS_OK or GPS_ERROR again.
        if (event.isConnecting) {
            if (gpsStatus.value == GPS_ERROR) return
            gpsStatus.value = NETWORK_OK
        } else {
            gpsStatus.value = NETWORK_ERROR
        }
    }

    @Subscribe
    fun onBusLocationNewBad(bad: BusLocationNewBad?) {
        // While NETWORK_ERROR holds, location events leave it unchanged.
        if (gpsStatus.value != NETWORK_ERROR) gpsStatus.value = GPS_ERROR
    }

    @Subscribe
    fun onBusLocationNewGood(good: BusLocationNewGood?) {
        if (gpsStatus.value != NETWORK_ERROR) gpsStatus.value = GPS_OK
    }
}
