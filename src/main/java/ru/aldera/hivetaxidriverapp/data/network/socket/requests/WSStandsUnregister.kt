/*
 * Sends stands.unregister with no stand id, reading its answer into BusStandsPositionChanged, the
 * same type that stands.register uses.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsPositionChanged

/**
 * Leaves the stand's queue.
 */
object WSStandsUnregister : WSRequest("stands.unregister", BusStandsPositionChanged::class.java) {
    @JvmStatic
    fun request() = send()
}
