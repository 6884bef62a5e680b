package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersListChanged

/**
 * Starts sending the orders of a view ("driver.current"…); answered with the number of the channel they come on
 * (order.added / order.updated pushes).
 */
object WSOrderViewApply : WSRequest("order.view.apply", BusOrdersListChanged::class.java) {
    @JvmStatic
    fun request(view: String) = send(mapOf("view" to view))
}
