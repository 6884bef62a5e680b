/*
 * Sends location.send with the latitude and longitude as Doubles, and sets no answer type.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest

/**
 * The driver's position.
 */
object WSSendLocation : WSRequest("location.send") {
    @JvmStatic
    fun request(latitude: Double, longitude: Double) = send(mapOf("latitude" to latitude, "longitude" to longitude))
}
