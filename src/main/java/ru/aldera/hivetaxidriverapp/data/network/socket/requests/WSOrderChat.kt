/*
 * Sends order.chat with one order id, reading its answer into BusGetChat.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusGetChat

/**
 * The order's chat connection path.
 */
object WSOrderChat : WSRequest("order.chat", BusGetChat::class.java) {
    @JvmStatic
    fun request(orderId: Long) = send(mapOf("orderId" to orderId))
}
