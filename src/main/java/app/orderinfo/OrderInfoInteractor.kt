package app.orderinfo

import app.config.AppConfig
import app.driver.state.DriverState
import app.driver.state.Order
import app.location.LocationTracker
import app.model.PaymentMethod
import app.model.StopInfo
import app.sheet.BaseController
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.MutableStateFlow
import order2.OrderAction
import order2.OrderUi
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderAccept
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderDecline
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStarted
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoRouter

/**
 * One order's info sheet: without a shift its button begins one (car choice), a preorder to confirm gets accept and
 * decline, a free order accept.
 */
class OrderInfoInteractor(
    private val orderId: Long,
    private val driverData: DriverState,
    private val locationMonitor: LocationTracker,
    private val config: AppConfig,
    private val bus: HiveBus
) : BaseController(), OrderInfoContract {

    private val router get() = requireRouter<OrderInfoRouter>()

    override val orderFlow = MutableStateFlow<OrderUi?>(null)

    override fun didBecomeActive() {
        bus.register(this)
        update()
    }

    private fun order(): Order? = driverData.eventQueue.findOrder(orderId)

    private fun action(order: Order) = when {
        driverData.currentCar == null -> OrderAction.BEGIN_SHIFT
        order.needsConfirmation -> OrderAction.ACCEPT_AND_DECLINE
        else -> OrderAction.ACCEPT
    }

    private fun update() {
        val order = order() ?: return router.navigateBack()
        orderFlow.value = OrderUi(
            distance = "%.1f".format(order.distance / 1000), distanceDetail = null,
            paymentType = PaymentMethod.values().firstOrNull { it.name.equals(order.paymentType, true) },
            items = order.stops.map { StopInfo(it.address, true, null, null, null) }, routeVisible = order.stops.isNotEmpty(),
            note = order.comment, noteVisible = !order.comment.isNullOrEmpty(), address = order.address,
            bonusOffer = null, surcharge = null, subtitle = order.listedTariff?.name, priceNote = order.cost?.toPlainString(),
            action = action(order), isStopped = false
        )
    }

    override fun onAcceptClick() {
        val order = order() ?: return router.navigateBack()
        if (action(order) == OrderAction.BEGIN_SHIFT) return router.openCars(driverData.cars.isNotEmpty())
        WSOrderAccept.request(orderId)
        router.navigateBack()
    }

    override fun onDeclineClick() {
        WSOrderDecline.request(orderId)
        router.navigateBack()
    }

    override fun onOrderDetails() = router.openOrderRoute(orderId)

    override fun onDismiss() = router.navigateBack()

    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        if (event.order.id == orderId) update()
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        if (event.orderId == orderId) router.navigateBack()
    }

    @Subscribe
    fun onBusShiftStarted(event: BusShiftStarted) = update()
}
