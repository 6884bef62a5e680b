/*
 * Sends shift.end with no parameters, reading its answer into BusShiftEnded.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded

/**
 * Ends the shift.
 */
object WSShiftEnd : WSRequest("shift.end", BusShiftEnded::class.java) {
    @JvmStatic
    fun request() = send()
}
