package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import java.math.BigDecimal
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.quanetro.FareCalculator

/**
 * Completes the order, with the driver's change of its cost and the client's bonuses the driver took off (the quanetro's cost).
 */
object WSOrderComplete : WSRequest("order.complete") {
    @JvmStatic
    fun request(orderId: Long, quanetro: FareCalculator?, fareCalculator: Any?, costDifference: BigDecimal?) = send(mapOf("orderId" to orderId, "costDifference" to costDifference, "usedBonuses" to quanetro?.cost))
}
