package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftBeginError
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStarted

/**
 * Begins the shift. A refusal comes as BusShiftBeginError, its data being ShiftBeginErrorData.
 */
object WSShiftBegin : WSRequest("shift.begin", BusShiftStarted::class.java, BusShiftBeginError::class.java) {
    @JvmStatic
    fun request() = send()

    class ShiftBeginErrorData(val cause: String?, val comment: String?)
}
