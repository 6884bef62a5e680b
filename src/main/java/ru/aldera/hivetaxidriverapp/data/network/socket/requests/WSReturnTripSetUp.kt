/*
 * Sends return-trip.set-up with one WS_Address, reading its answer into BusReturnTripSetUp.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripSetUp

/**
 * Sets the return trip's address.
 */
object WSReturnTripSetUp : WSRequest("return-trip.set-up", BusReturnTripSetUp::class.java) {
    /**
     * The address is put into the map under "address" as a single object, not as a list.
     */
    @JvmStatic
    fun request(address: WS_Address) = send(mapOf("address" to address))
}
