package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSConnector
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin

/**
 * Authenticates the socket session with the stored driver id and PIN; the answer, or its error (-10010: wrong PIN),
 * comes as BusFValidatePin.
 */
object WSSessionAuth : WSRequest("session.auth", BusFValidatePin::class.java, BusFValidatePin::class.java) {
    @JvmStatic
    fun request() = send(WSConnector.authParams())
}
