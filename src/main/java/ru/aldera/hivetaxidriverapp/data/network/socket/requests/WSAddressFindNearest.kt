package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest

/**
 * Addresses nearest to the point.
 */
object WSAddressFindNearest : WSRequest("address.find-nearest", BusAddressFindNearest::class.java) {
    private val ids = java.util.concurrent.atomic.AtomicLong()

    /** Returns the request's id, which the answer carries back. */
    @JvmStatic
    fun request(latitude: Double, longitude: Double): Long =
        ids.incrementAndGet().also { send(mapOf("latitude" to latitude, "longitude" to longitude, "requestId" to it)) }
}
