/*
 * Sends order.decline with just the order id, and gives WSRequest no answer type.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest

/**
 * Declines the offered order.
 */
object WSOrderDecline : WSRequest("order.decline") {
    @JvmStatic
    fun request(orderId: Long) = send(mapOf("orderId" to orderId))
}
