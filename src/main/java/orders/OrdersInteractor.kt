package orders

import app.config.AppConfig
import app.driver.state.DriverState
import app.driver.state.Order
import app.driver.state.SettingsDriver
import app.location.LocationTracker
import app.sheet.BaseController
import camera.CameraState
import com.google.android.gms.maps.model.LatLng
import com.squareup.otto.Subscribe
import filter.FilterPresenter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import model.MapState
import model.OrderItem
import model.OrderMarkers
import model.OrderUpdate
import model.SortMode
import model.ToolbarState
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewApply
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSStandsGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersListChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsPositionChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrder
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The orders screen: the free (channel 0), preorder (1) and own (2) orders of the driver state's order store (which
 * OrdersFeed keeps current), updated row by row as the order pushes come.
 */
class OrdersInteractor(
    private val driverData: DriverState,
    private val settingsDriver: SettingsDriver,
    private val config: AppConfig,
    private val locationTracker: LocationTracker,
    private val bus: HiveBus,
    private val position: Int,
    private val openPreOrderById: Boolean
) : BaseController(), OrdersViewModel, FilterPresenter.OnFilterStateListener {

    private val router get() = requireRouter<OrdersRouter>()

    private val tabs = List(3) { ArrayList<OrderItem>() }
    override val firstTabOrders: List<OrderItem> get() = tabs[0]
    override val secondTabOrders: List<OrderItem> get() = tabs[1]
    override val thirdTabOrders: List<OrderItem> get() = tabs[2]

    override val orderAddedFlow = MutableSharedFlow<OrderUpdate>(extraBufferCapacity = 64)
    override val orderChangedFlow = MutableSharedFlow<OrderUpdate>(extraBufferCapacity = 64)
    override val orderRemovedFlow = MutableSharedFlow<OrderUpdate>(extraBufferCapacity = 64)
    override val itemCountFlow = MutableSharedFlow<Pair<Int, Int>>(extraBufferCapacity = 64)
    override val fabAutoShowFlow = MutableStateFlow(true)
    override val filterState = MutableStateFlow<Boolean?>(null)
    override val sortModeFlow = MutableStateFlow(SortMode.TIME_ASC)
    override val toolbarFlow = MutableStateFlow<ToolbarState?>(null)
    override val mapStateFlow = MutableStateFlow(MapState.IDLE)
    override val markersFlow = MutableStateFlow<OrderMarkers?>(null)
    override val cameraFlow = MutableStateFlow<CameraState?>(null)
    override val cameraState: CameraState? get() = locationTracker.getPrimaryFix()
    override val mapProvider: String get() = settingsDriver.selectedMapName
    override val osmTileUrl: String? = null

    override fun didBecomeActive() = start()

    /** The openers count the tabs from 1 (1 the free orders, 3 the driver's own). */
    override fun restoredTabIndex() = if (openPreOrderById) 1 else (position - 1).coerceAtLeast(0)

    override fun start() {
        bus.register(this)
        // The filter bar shows (null hides it) when the dispatch offers any order filter.
        filterState.value = settingsDriver.readFilter().enabled
            .takeIf { config.costFilterEnabled() || config.distanceFilterEnabled() || config.paymentFilterEnabled() }
        toolbarFlow.value = toolbar(driverData.stands)
        // The view reads the lists when it is made; after that rows change only while it listens (it would miss the news
        // otherwise), and the store is listed again once it does.
        list()
        orderRemovedFlow.subscriptionCount.onEach { if (it > 0) reload() }.launchIn(viewState)
        VIEWS.forEach { WSOrderViewApply.request(it) }
    }

    private val listened get() = orderRemovedFlow.subscriptionCount.value > 0

    /** Lists the store's orders again, sorted and the free ones filtered, and tells the view each row that changed:
     * rows past the new end go (each at the new end), rows past the old end come, the others are redrawn. */
    override fun reload() {
        if (listened) list()
    }

    private fun list() {
        val passes = filter()
        for (tab in 0..2) {
            val before = ArrayList(tabs[tab])
            val items = sorted(orders(tab).filter { tab != 0 || passes(it) }).map(::item)
            tabs[tab].clear()
            tabs[tab].addAll(items)
            for (i in items.size until before.size) orderRemovedFlow.tryEmit(OrderUpdate(tab, items.size, before[i]))
            for (i in before.size until items.size) orderAddedFlow.tryEmit(OrderUpdate(tab, i, items[i]))
            for (i in 0 until minOf(before.size, items.size)) if (before[i] != items[i]) orderChangedFlow.tryEmit(OrderUpdate(tab, i, items[i]))
        }
    }

    private fun orders(tab: Int): List<Order> = driverData.eventQueue.channel(tab)

    /** What the driver's filter lets through, when it is on: the active template's minimal cost, payment type and
     * receiving radius (from the last fix to the pickup). */
    private fun filter(): (Order) -> Boolean {
        val settings = settingsDriver.readFilter()
        val t = settings.templates.firstOrNull { it.isActive }?.takeIf { settings.enabled } ?: return { true }
        val fix = locationTracker.getPrimaryFix()
        return { o ->
            val pickup = o.stops.firstOrNull()
            (!t.showCost || !config.costFilterEnabled() || (o.cost?.toDouble() ?: 0.0) >= t.cost) &&
                (!t.showPayment || !config.paymentFilterEnabled() || (o.paymentType == "cash") == (t.paymentType == "cash")) &&
                (!t.showDistance || !config.distanceFilterEnabled() || fix == null || pickup == null ||
                    locationTracker.distanceMeters(fix.latitude, fix.longitude, pickup.lat, pickup.lon) <= t.distance * 1000)
        }
    }

    /** The stand the driver is placed on: its name and the driver's place in its queue. */
    private fun toolbar(stand: WS_StandsPosition?) = stand?.takeIf { it.id != -1L }?.let { ToolbarState(it.name ?: "", it.position.toString()) }

    private fun sorted(orders: List<Order>) = when (sortModeFlow.value) {
        SortMode.TIME_ASC -> orders.sortedBy { it.time }
        SortMode.TIME_DESC -> orders.sortedByDescending { it.time }
        SortMode.DISTANCE -> orders.sortedBy { it.distance }
    }

    /** The main screen opens the order by its status: the info sheet, the order's work or the ride's taximeter. */
    override fun onFreeOrderClicked(orderId: Long) = bus.post(BusWishShowOrder(orderId))

    /** Redraws the order's row in the tab that lists it. */
    fun selectOrder(orderId: Long) {
        for (tab in 0..2) indexOf(tab, orderId).takeIf { it >= 0 }?.let { itemCountFlow.tryEmit(tab to it) }
    }

    override fun onSortClicked() {
        sortModeFlow.value = SortMode.values()[(sortModeFlow.value.ordinal + 1) % SortMode.values().size]
        reload()
    }

    override fun onStandPlacementClicked() {
        WSStandsGet.request()
    }

    override fun onFiltersClicked() = router.openFilter(this)

    override fun onFilterStateChanged(enable: Boolean) {
        filterState.value = enable
        reload()
    }

    /** The row of an order's tab, or -1. */
    fun indexOf(tab: Int, orderId: Long) = tabs[tab].indexOfFirst { it.id == orderId }

    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    @Subscribe
    fun onBusOrderAdded(event: BusOrderAdded) = put(event.order, event.channel)

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) = put(event.order, event.channel)

    /** A view applied anew (the filter's template changed, say): its orders are listed again. */
    @Subscribe
    fun onBusOrdersListChanged(event: BusOrdersListChanged) = reload()

    @Subscribe
    fun onBusStandsPositionChanged(event: BusStandsPositionChanged) {
        toolbarFlow.value = toolbar(event.standsPosition)
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        if (!listened) return
        for (tab in 0..2) {
            val index = indexOf(tab, event.orderId)
            if (index >= 0) orderRemovedFlow.tryEmit(OrderUpdate(tab, index, tabs[tab].removeAt(index)))
        }
    }

    /** Shows the order in its channel's tab (OrdersFeed has stored it), in place of a row with its id; it leaves
     * the other tabs, and a free one the filter holds back leaves the free tab. */
    private fun put(order: Order, tab: Int) {
        if (tab !in 0..2 || !listened) return
        val shown = tab != 0 || filter()(order)
        for (other in 0..2) indexOf(other, order.id).takeIf { it >= 0 && (other != tab || !shown) }?.let {
            orderRemovedFlow.tryEmit(OrderUpdate(other, it, tabs[other].removeAt(it)))
        }
        if (!shown) return
        val item = item(order)
        val index = indexOf(tab, order.id)
        if (index >= 0) {
            tabs[tab][index] = item
            orderChangedFlow.tryEmit(OrderUpdate(tab, index, item))
        } else {
            tabs[tab].add(item)
            orderAddedFlow.tryEmit(OrderUpdate(tab, tabs[tab].size - 1, item))
        }
    }

    private fun item(order: Order) = OrderItem(
        order.id, order.address, order.stops.firstOrNull()?.let { LatLng(it.lat, it.lon) },
        if (order.time > 0) TIME.format(Date(order.time)) else null,
        "%.1f".format(Locale.US, order.distance / 1000), order.cost?.toPlainString()
    )

    companion object {
        /** The views whose orders come on channels 0, 1 and 2. */
        val VIEWS = listOf("driver.free", "driver.preorders", "driver.current")
        private val TIME = SimpleDateFormat("dd.MM HH:mm", Locale.US)
    }
}
