package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderEditRoute

/**
 * Replaces the order's route; an error answer comes as BusOrderEditRoute with the error.
 */
object WSOrderEditRoute : WSRequest("order.edit-route", BusOrderEditRoute::class.java, BusOrderEditRoute::class.java) {
    @JvmStatic
    fun request(orderId: Long, route: List<WS_Address>) = send(mapOf("orderId" to orderId, "route" to route))
}
