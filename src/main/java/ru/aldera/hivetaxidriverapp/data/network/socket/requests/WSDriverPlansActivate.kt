/*
 * Sends the chosen plan's id, which may be null. The answer's result is read as
 * BusDriverPlansActivated and posted.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansActivated

/**
 * Activates a driver plan.
 */
object WSDriverPlansActivate : WSRequest("driver-plans.activate", BusDriverPlansActivated::class.java) {
    @JvmStatic
    fun request(planId: String?) = send(mapOf("planId" to planId))
}
