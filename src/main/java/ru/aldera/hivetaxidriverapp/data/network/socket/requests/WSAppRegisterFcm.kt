/*
 * Sends the push token. There is no event class, so a successful answer posts nothing.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest

/**
 * Registers the device's push token.
 */
object WSAppRegisterFcm : WSRequest("app.register-fcm") {
    @JvmStatic
    fun request(token: String) = send(mapOf("token" to token))
}
