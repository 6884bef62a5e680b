/*
 * Asks with empty params. The answer's result object is read as BusDriverPlansGetActive by field
 * name and posted.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansGetActive

/**
 * The driver's active plan.
 */
object WSDriverPlansGetActive : WSRequest("driver-plans.get-active", BusDriverPlansGetActive::class.java) {
    @JvmStatic
    fun request() = send()
}
