/*
 * Sends orders.submit with a client tariff id, the chosen option ids and the addresses, reading
 * its answer into BusOrdersSubmit.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersSubmit

/**
 * Creates an order from the car.
 */
object WSOrdersSubmit : WSRequest("orders.submit", BusOrdersSubmit::class.java) {
    /**
     * The two lists go into the map unchanged, and the addresses keep the caller's order.
     */
    @JvmStatic
    fun request(tariffId: Long, options: List<Long>, addresses: List<WS_Address>) = send(mapOf("tariffId" to tariffId, "options" to options, "addresses" to addresses))
}
