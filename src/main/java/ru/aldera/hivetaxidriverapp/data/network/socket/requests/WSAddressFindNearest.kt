package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest

/**
 * Addresses nearest to the point.
 */
object WSAddressFindNearest : WSRequest("address.find-nearest", BusAddressFindNearest::class.java) {
    @JvmStatic
    fun request(latitude: Double, longitude: Double) = send(mapOf("latitude" to latitude, "longitude" to longitude))
}
