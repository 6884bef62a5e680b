package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest

/**
 * Takes the offered order or confirms a preorder; a refusal comes as an order.take.error push.
 */
object WSOrderAccept : WSRequest("order.accept") {
    @JvmStatic
    fun request(orderId: Long) = send(mapOf("orderId" to orderId))
}
