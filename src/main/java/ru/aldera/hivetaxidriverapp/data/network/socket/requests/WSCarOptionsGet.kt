/*
 * Asks with empty params. The answer's result object is read as BusCarOptionsGet by field name and
 * posted.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsGet

/**
 * The options of the driver's car.
 */
object WSCarOptionsGet : WSRequest("car.options.get", BusCarOptionsGet::class.java) {
    @JvmStatic
    fun request() = send()
}
