/*
 * Sends the search text and an optional position. The answer's result is read as
 * BusAddressFindAddress and posted.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Position
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindAddress

/**
 * Addresses matching the text, nearest to the position first.
 */
object WSAddressFindAddress : WSRequest("address.find-address", BusAddressFindAddress::class.java) {
    /**
     * Returns whether the socket took the frame. position may be null.
     */
    @JvmStatic
    fun request(text: String, position: WS_Position?) = send(mapOf("text" to text, "position" to position))
}
