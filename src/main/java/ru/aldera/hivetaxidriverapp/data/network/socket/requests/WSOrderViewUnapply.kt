package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderViewUnapply

/**
 * Stops sending the channel's orders.
 */
object WSOrderViewUnapply : WSRequest("order.view.unapply", BusOrderViewUnapply::class.java) {
    @JvmStatic
    fun request(channel: String) = send(mapOf("channel" to channel))
}
