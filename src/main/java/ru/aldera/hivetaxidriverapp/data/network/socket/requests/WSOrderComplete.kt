package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import java.math.BigDecimal
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest

/**
 * Completes the order, with the driver's change of its cost.
 */
object WSOrderComplete : WSRequest("order.complete") {
    @JvmStatic
    fun request(orderId: Long, quanetro: Any?, fareCalculator: Any?, costDifference: BigDecimal?) = send(mapOf("orderId" to orderId, "costDifference" to costDifference))
}
