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
import model.MapState
import model.OrderItem
import model.OrderMarkers
import model.OrderUpdate
import model.SortMode
import model.ToolbarState
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewApply
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSStandsGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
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

    override fun onViewDetached() = start()

    override fun restoredTabIndex() = if (openPreOrderById) 1 else position

    override fun start() {
        bus.register(this)
        // The filter bar shows (null hides it) when the dispatch offers any order filter.
        filterState.value = settingsDriver.readFilter().enabled
            .takeIf { config.costFilterEnabled() || config.distanceFilterEnabled() || config.paymentFilterEnabled() }
        reload()
        VIEWS.forEach { WSOrderViewApply.request(it) }
    }

    override fun reload() {
        for (tab in 0..2) {
            tabs[tab].clear()
            tabs[tab].addAll(sorted(orders(tab)).map(::item))
        }
    }

    private fun orders(tab: Int): List<Order> = driverData.eventQueue.getOrders().filter { driverData.eventQueue.findOrder(it.id, tab) != null }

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

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        for (tab in 0..2) {
            val index = indexOf(tab, event.orderId)
            if (index >= 0) orderRemovedFlow.tryEmit(OrderUpdate(tab, index, tabs[tab].removeAt(index)))
        }
    }

    /** Shows the order in its channel's tab (OrdersFeed has stored it), in place of a row with its id. */
    private fun put(order: Order, tab: Int) {
        if (tab !in 0..2) return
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
