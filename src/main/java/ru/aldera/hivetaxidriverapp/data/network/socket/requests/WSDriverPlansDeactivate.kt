/*
 * Takes an activation id, not a plan id. The answer is read as BusDriverPlansDeactivated, the
 * class the driver.plans.deactivated push also uses.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansDeactivated

/**
 * Deactivates the driver's plan.
 */
object WSDriverPlansDeactivate : WSRequest("driver-plans.deactivate", BusDriverPlansDeactivated::class.java) {
    @JvmStatic
    fun request(activationId: String?) = send(mapOf("activationId" to activationId))
}
