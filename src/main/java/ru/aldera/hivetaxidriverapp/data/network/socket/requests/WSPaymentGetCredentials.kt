/*
 * Sends payment.get-credentials with no parameters, reading its answer into
 * BusPaymentCredentialsCome.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentCredentialsCome

/**
 * The driver's payment credentials; answered with {"payments"}.
 */
object WSPaymentGetCredentials : WSRequest("payment.get-credentials", BusPaymentCredentialsCome::class.java) {
    @JvmStatic
    fun request() = send()

    /**
     * Both fields are nullable and default to null, so readers must handle either one being
     * absent.
     */
    class Payments(val qiwiPhones: List<String>? = null, val qiwiAccountId: Long? = null)
}
