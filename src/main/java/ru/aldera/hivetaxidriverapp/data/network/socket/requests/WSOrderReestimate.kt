package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import java.math.BigDecimal
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.quanetro.FareCalculator
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderReestimate

/**
 * Estimates the order's cost again from the taximeter's reading in force (the second tariff's, else the order's own: sum,
 * metres, idle ms), with the bonuses the driver chose (the quanetro's cost); answered with {"wsOrderReestimate"}.
 */
object WSOrderReestimate : WSRequest("order.reestimate", BusOrderReestimate::class.java) {
    @JvmStatic
    fun request(orderId: Long, quanetro: FareCalculator?, fareCalculator: FareCalculator?, costDifference: BigDecimal?) = send(mapOf("orderId" to orderId, "costDifference" to costDifference, "usedBonuses" to quanetro?.cost,
        "quanetro" to (fareCalculator ?: quanetro)?.let { mapOf("sum" to it.sum, "distance" to it.route.distance, "idleTime" to it.idleTime()) }))
}
