/*
 * Sends one option's id and its wanted state as params. The answer's result is read as
 * BusCarOptionsSet and posted on the bus.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsSet

/**
 * Switches one option of the driver's car.
 */
object WSCarOptionsSet : WSRequest("car.options.set", BusCarOptionsSet::class.java) {
    @JvmStatic
    fun request(id: Long, enabled: Boolean) = send(mapOf("id" to id, "enabled" to enabled))
}
