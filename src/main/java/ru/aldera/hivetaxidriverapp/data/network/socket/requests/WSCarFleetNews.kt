package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusWSCarFleetNews

/**
 * The fleet's latest news, at most limit articles.
 */
object WSCarFleetNews : WSRequest("car-fleet.news", BusWSCarFleetNews::class.java) {
    @JvmStatic
    fun request(limit: Int) = send(mapOf("limit" to limit))
}
