package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersGetTariffs

/**
 * The client tariffs the driver can submit orders with.
 */
object WSOrdersGetTariffs : WSRequest("orders.get-tariffs", BusOrdersGetTariffs::class.java) {
    @JvmStatic
    fun request() = send()
}
