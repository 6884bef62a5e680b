/*
 * Sends the points as a list under "points", each written by field as latitude and longitude. The
 * answer is read as BusResultWSAddressGetRoute.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.data.network.socket.models.GpsPosition
import ru.aldera.hivetaxidriverapp.domain.bus.BusResultWSAddressGetRoute

/**
 * The route through the points, in parts.
 */
object WSAddressGetRoute : WSRequest("address.get-route", BusResultWSAddressGetRoute::class.java) {
    @JvmStatic
    fun request(points: List<GpsPosition>) = send(mapOf("points" to points))
}
