package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import java.math.BigDecimal
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.quanetro.FareCalculator

/**
 * Completes the order at the taximeter's reading in force (the second tariff's, else the order's own: sum, metres, idle ms),
 * with the driver's change of its cost and the client's bonuses the driver took off (the quanetro's cost).
 */
object WSOrderComplete : WSRequest("order.complete") {
    @JvmStatic
    fun request(orderId: Long, quanetro: FareCalculator?, fareCalculator: FareCalculator?, costDifference: BigDecimal?) = send(mapOf("orderId" to orderId, "costDifference" to costDifference, "usedBonuses" to quanetro?.cost,
        "quanetro" to (fareCalculator ?: quanetro)?.let { mapOf("sum" to it.sum, "distance" to it.route.distance, "idleTime" to it.idleTime()) }))
}
