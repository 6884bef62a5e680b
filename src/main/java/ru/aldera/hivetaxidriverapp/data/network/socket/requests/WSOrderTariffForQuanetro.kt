package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest

/**
 * Asks for the order's taximeter tariff.
 */
object WSOrderTariffForQuanetro : WSRequest("order.tariff-for-quanetro") {
    @JvmStatic
    fun request(orderId: Long) = send(mapOf("orderId" to orderId))
}
