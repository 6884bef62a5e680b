package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderTariffForQuanetro

/**
 * Asks for the order's taximeter tariff; the answer ({orderId, tariff}) comes as BusOrderTariffForQuanetro.
 */
object WSOrderTariffForQuanetro : WSRequest("order.tariff-for-quanetro", BusOrderTariffForQuanetro::class.java) {
    /** The order id the request went out for, or -1 when the socket is down. */
    @JvmStatic
    fun request(orderId: Long): Long = if (send(mapOf("orderId" to orderId))) orderId else -1L
}
