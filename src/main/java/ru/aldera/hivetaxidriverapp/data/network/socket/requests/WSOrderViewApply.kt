package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersListChanged

/**
 * Starts sending the channel's orders (order.added / order.updated pushes).
 */
object WSOrderViewApply : WSRequest("order.view.apply", BusOrdersListChanged::class.java) {
    @JvmStatic
    fun request(channel: String) = send(mapOf("channel" to channel))
}
