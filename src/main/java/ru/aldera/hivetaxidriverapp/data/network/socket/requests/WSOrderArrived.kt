package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest

/**
 * The driver arrived at the pick-up address.
 */
object WSOrderArrived : WSRequest("order.arrived") {
    @JvmStatic
    fun request(orderId: Long) = send(mapOf("orderId" to orderId))
}
