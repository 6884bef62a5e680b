/*
 * Drives the screen of one offered order. On activation it registers on the bus and looks the
 * order up in the driver state's order store. Until the order is found there, or an order push
 * with its id arrives, every flow stays null. show() turns the order into the flows the view
 * reads: the summary model, the route and the ready signal. Order pushes for the same id redraw
 * the offer until the order comes on channel 2, which opens the orders screen. Removal or expiry
 * of the offer pops the screen.
 */
package offer

import app.driver.state.DriverState
import app.driver.state.Order
import app.driver.state.SettingsDriver
import app.location.LocationTracker
import app.model.CountTimestamp
import app.model.OrderModel
import app.model.PaymentMethod
import app.model.RouteDetails
import app.model.StopInfo
import app.sheet.BaseController
import camera.CameraState
import com.google.android.gms.maps.model.LatLng
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.MutableStateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderAccept
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderDecline
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferExpired
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusTakeOrderError
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferRouter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One offered order: shown once the order store holds it; confirm takes it (a shift must be begun first), decline
 * refuses it, close hides the offer. Once the order is the driver's own (channel 2) the orders screen opens.
 */
class OfferInteractor(
    private val orderId: Long,
    private val driverData: DriverState,
    private val locationTracker: LocationTracker,
    private val settingsDriver: SettingsDriver,
    private val bus: HiveBus
) : BaseController(), OfferPresenter {

    /**
     * The router is fetched on each use, so it is only there while the interactor is attached.
     */
    private val router get() = requireRouter<OfferRouter>()

    private val order = MutableStateFlow<Order?>(null)
    private val model = MutableStateFlow<OrderModel?>(null)
    private val route = MutableStateFlow<RouteDetails?>(null)
    private val progress = MutableStateFlow(false)
    /**
     * Taken when the interactor is built, so the countdown runs from then, not from when the view
     * first draws.
     */
    private val shownAt = System.currentTimeMillis()

    override fun didBecomeActive() {
        bus.register(this)
        driverData.eventQueue.findOrder(orderId)?.let(::show)
    }

    private fun show(o: Order) {
        order.value = o
        // The time shows as HH:mm only when it is above 0. The distance is divided by 1000 and
        // shown with one decimal, so 12345 gives "12.3". The payment method is matched to the enum
        // name ignoring case, and an unknown type gives null.
        model.value = OrderModel(
            if (o.time > 0) SimpleDateFormat("HH:mm", Locale.US).format(Date(o.time)) else null,
            distanceToPickup(o), "%.1f".format(Locale.US, o.distance / 1000),
            PaymentMethod.values().firstOrNull { it.name.equals(o.paymentType, true) },
            o.stops.map { StopInfo(it.address, true, null, null, null) }, false, o.cost?.toPlainString(), null, null, false,
            o.listedTariff?.name, o.cost?.toPlainString()
        )
        // The same stop points are passed as both point lists, and the stops are paired with their
        // addresses as map labels.
        val points = o.stops.map { LatLng(it.lat, it.lon) }
        route.value = RouteDetails(o.id.toString(), o.address, o.stops.lastOrNull()?.address, o.address, points, points,
            ArrayList(o.stops.map { it.address to LatLng(it.lat, it.lon) }), null)
    }

    /**
     * Gives null when there is no fix or the order has no stops; the first stop is the pickup. A
     * fix 2500 m away gives "2.5".
     */
    private fun distanceToPickup(o: Order): String? {
        val fix = locationTracker.getPrimaryFix() ?: return null
        val pickup = o.stops.firstOrNull() ?: return null
        return "%.1f".format(Locale.US, locationTracker.distanceMeters(fix.latitude, fix.longitude, pickup.lat, pickup.lon) / 1000)
    }

    /**
     * Both flags are false until an order has been shown.
     */
    override fun isAutoOffer() = order.value?.autoOffer == true

    override fun isReturnTrip() = order.value?.returnTrip == true

    override fun preSelectFlow() = model

    override fun routeDetailsFlow() = route

    /**
     * The order itself is the ready signal, so confirm and close stay off until show() has run
     * once.
     */
    override fun offerReadyFlow() = order

    override fun progressFlow() = progress

    /**
     * Null until an order is shown or when it has no positive offerSeconds. Otherwise the view
     * counts those seconds from shownAt.
     */
    override fun timerInfo() = order.value?.takeIf { it.offerSeconds > 0 }?.let { CountTimestamp(it.offerSeconds, shownAt) }

    override fun mapName() = settingsDriver.selectedMapName

    override fun osmTileUrl(): String? = null

    override fun locationPoint(): CameraState? = locationTracker.getPrimaryFix()

    override fun onMapReady() {
        route.value = route.value
    }

    /**
     * Repeats the store lookup so a view made after activation still gets the current order.
     */
    override fun onViewCreated() {
        driverData.eventQueue.findOrder(orderId)?.let(::show)
    }

    /**
     * Without a current car, nothing is sent. The progress shown here clears only when the order
     * comes back on channel 2 or a take error arrives.
     */
    override fun onConfirmClick() {
        if (driverData.currentCar == null) return router.showNeedStartShift()
        progress.value = true
        WSOrderAccept.request(orderId)
    }

    override fun onCloseClick() {
        Navigation.pop(router)
    }

    /**
     * The decline request is sent only once the driver confirms in the router's dialog, and then
     * the screen is popped.
     */
    override fun onDeclineClick() = router.confirmDecline {
        WSOrderDecline.request(orderId)
        Navigation.pop(router)
    }

    /** Begins the shift: the car is chosen first. */
    fun selectCar() = router.openCars()

    /**
     * Unregisters from the bus before the scope ends, so no event reaches a detached router.
     */
    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    @Subscribe
    fun onBusOrderAdded(event: BusOrderAdded) = onOrder(event.order, event.channel)

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) = onOrder(event.order, event.channel)

    /**
     * Pushes for other orders are ignored. A push on channel 0 or 1 redraws the offer. Channel 2
     * means the order is the driver's, so progress clears and the orders screen opens, with true
     * passed when the status is 7.
     */
    private fun onOrder(o: Order, channel: Int) {
        if (o.id != orderId) return
        if (channel != 2) return show(o)
        progress.value = false
        router.openOrders(o.status == 7)
    }

    /**
     * Any take error clears progress, whatever order it concerns.
     */
    @Subscribe
    fun onBusTakeOrderError(event: BusTakeOrderError) {
        progress.value = false
        router.showError(0, event.message)
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        if (event.orderId == orderId) Navigation.pop(router)
    }

    @Subscribe
    fun onBusOrderOfferExpired(event: BusOrderOfferExpired) {
        // The offer id arrives as a string, so the order id is compared in text form.
        if (event.offerId == orderId.toString()) Navigation.pop(router)
    }
}
