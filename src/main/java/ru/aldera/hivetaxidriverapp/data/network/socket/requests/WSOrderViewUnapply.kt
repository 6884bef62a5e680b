package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderViewUnapply

/**
 * Stops sending the orders of a view; answered with its channel.
 */
object WSOrderViewUnapply : WSRequest("order.view.unapply", BusOrderViewUnapply::class.java) {
    @JvmStatic
    fun request(view: String) = send(mapOf("view" to view))
}
