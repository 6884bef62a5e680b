/*
 * Sends return-trip.reset with no parameters, reading its answer into BusReturnTripReset with its
 * success flag.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripReset

/**
 * Clears the return trip.
 */
object WSReturnTripReset : WSRequest("return-trip.reset", BusReturnTripReset::class.java) {
    @JvmStatic
    fun request() = send()
}
