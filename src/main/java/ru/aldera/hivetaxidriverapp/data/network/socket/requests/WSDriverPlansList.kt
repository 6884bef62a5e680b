/*
 * Sends driver-plans.list with no parameters, reading its answer into BusDriverPlansList.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansList

/**
 * The driver plans on offer.
 */
object WSDriverPlansList : WSRequest("driver-plans.list", BusDriverPlansList::class.java) {
    /**
     * Returns the Boolean that send() gives back.
     */
    @JvmStatic
    fun request() = send()
}
