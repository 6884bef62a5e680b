/*
 * Sends stands.register with a stand id, reading its answer into BusStandsPositionChanged.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsPositionChanged

/**
 * Joins a stand's queue; answered with {"standsPosition"}.
 */
object WSStandsRegister : WSRequest("stands.register", BusStandsPositionChanged::class.java) {
    /**
     * The id is put into the map under the key "id".
     */
    @JvmStatic
    fun request(id: Long) = send(mapOf("id" to id))
}
