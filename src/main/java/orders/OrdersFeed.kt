package orders

import app.config.AppConfig
import app.driver.state.DriverState
import app.driver.state.Order
import com.squareup.otto.Subscribe
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansDeactivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansGetActive
import ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderTariffForQuanetro
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStarted
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsPositionChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateSessionConfig
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * The driving session's feed (App starts and stops it with the session): keeps the session's settings, the driver
 * state's cars, stand and order store current from the session's answer and pushes: order.added and order.updated put the order in its channel in place of one with its id
 * (and take it out of the others), order.removed drops it from every channel.
 */
class OrdersFeed(private val driverData: DriverState, private val bus: HiveBus, private val config: AppConfig) {

    fun start() = bus.register(this)

    fun stop() = bus.unregister(this)

    @Subscribe
    fun onBusOrderAdded(event: BusOrderAdded) = put(event.order, event.channel)

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) = put(event.order, event.channel)

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        for (channel in CHANNELS) driverData.eventQueue.update(channel, orders(channel).filter { it.id != event.orderId })
    }

    /** The session's answer carries the driver's cars, one of which the shift begins with, the fleet's contacts (the
     * dispatch's phone, support channels) and the driver's name (the certificate's). */
    @Subscribe
    fun onBusFValidatePin(event: BusFValidatePin) {
        event.cars?.let { cars -> driverData.clearCars(); cars.forEach(driverData::putCar) }
        event.contacts?.let { driverData.contacts = it }
        event.lastName?.let { driverData.lastName = it }
    }

    /** The session's settings (session.config) become the app's. */
    @Subscribe
    fun onBusUpdateSessionConfig(event: BusUpdateSessionConfig) {
        val sent = event.config ?: return
        AppConfig::class.java.declaredFields.filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }
            .forEach { it.isAccessible = true; it.set(config, it.get(sent)) }
    }

    /** The driver is busy (on shift) from shift.begin's answer to shift.ended. */
    @Subscribe
    fun onBusShiftStarted(event: BusShiftStarted) = driverData.setBusy(true)

    @Subscribe
    fun onBusShiftEnded(event: BusShiftEnded) = driverData.setBusy(false)

    /** The driver's active plan (driver-plans.get-active's answer), none once the server deactivates it. */
    @Subscribe
    fun onBusDriverPlansGetActive(event: BusDriverPlansGetActive) { driverData.activation = event.ws_activationInfo }

    @Subscribe
    fun onBusDriverPlansDeactivated(event: BusDriverPlansDeactivated) { driverData.activation = null }

    /** The driver's place in a stand's queue (stands.register / unregister's answer, the stands.position push); none: id -1. */
    @Subscribe
    fun onBusStandsPositionChanged(event: BusStandsPositionChanged) { driverData.stands = event.standsPosition ?: WS_StandsPosition() }

    /** The taximeter tariff the tracker asked for. */
    @Subscribe
    fun onBusOrderTariffForQuanetro(event: BusOrderTariffForQuanetro) {
        driverData.eventQueue.findOrder(event.orderId)?.apply { tariff = event.tariff; tariffRequestId = -1 }
    }

    /** An order is in one channel: one the driver took leaves the free ones. The taximeter's tariff answered for it and its
     * reading stay with an order the server replaces (the tracker's next tick computes the reading again). */
    private fun put(order: Order, channel: Int) {
        driverData.eventQueue.findOrder(order.id)?.let { order.fare.set(it.fare.get()); order.secondaryFare.set(it.secondaryFare.get()) }
        order.tariff = order.tariff ?: driverData.eventQueue.findOrder(order.id)?.tariff
        for (c in CHANNELS) driverData.eventQueue.update(c, orders(c).filter { it.id != order.id } + listOfNotNull(order.takeIf { c == channel }))
    }

    private fun orders(channel: Int) = driverData.eventQueue.channel(channel)

    companion object {
        /** Free orders, preorders, the driver's own. */
        val CHANNELS = 0..2
    }
}
