/*
 * Sends orders.discharging for one order, reading its answer into BusOrdersDischarging.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersDischarging

/**
 * Sets the order's discharging flag.
 */
object WSOrdersDischarging : WSRequest("orders.discharging", BusOrdersDischarging::class.java) {
    /**
     * The flag goes into the map as given, so the same call sets discharging to true or to false.
     */
    @JvmStatic
    fun request(orderId: Long, discharging: Boolean) = send(mapOf("orderId" to orderId, "discharging" to discharging))
}
