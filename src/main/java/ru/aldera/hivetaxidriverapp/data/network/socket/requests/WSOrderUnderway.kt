/*
 * Sends order.underway with just the order id, and gives WSRequest no answer type.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest

/**
 * The ride started.
 */
object WSOrderUnderway : WSRequest("order.underway") {
    @JvmStatic
    fun request(orderId: Long) = send(mapOf("orderId" to orderId))
}
