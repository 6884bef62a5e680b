/*
 * Sends stands.get with no parameters, reading its answer into BusGotStandsList.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusGotStandsList

/**
 * The stands and their queues.
 */
object WSStandsGet : WSRequest("stands.get", BusGotStandsList::class.java) {
    @JvmStatic
    fun request() = send()
}
