/*
 * Asks with empty params. The answer's result is read as BusDriverBalanceChanged, the same class
 * the account.balance push uses.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverBalanceChanged

/**
 * The driver's balance; answered with {"driverBalance"}.
 */
object WSAccountGetBalance : WSRequest("account.get-balance", BusDriverBalanceChanged::class.java) {
    @JvmStatic
    fun request() = send()
}
