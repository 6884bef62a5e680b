/*
 * Sends return-trip.get with no parameters, reading its answer into BusReturnTripGet.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripGet

/**
 * The return trip's address.
 */
object WSReturnTripGet : WSRequest("return-trip.get", BusReturnTripGet::class.java) {
    @JvmStatic
    fun request() = send()
}
