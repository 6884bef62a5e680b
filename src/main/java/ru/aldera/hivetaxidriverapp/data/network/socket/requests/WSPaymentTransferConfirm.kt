/*
 * Sends payment.transfer.confirm for one transfer, reading its answer into
 * BusPaymentTransferConfirmCome.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTransferConfirmCome

/**
 * Confirms a begun transfer.
 */
object WSPaymentTransferConfirm : WSRequest("payment.transfer.confirm", BusPaymentTransferConfirmCome::class.java) {
    /**
     * The transferId here is the one found in WSPaymentTransferBegin.Result, so the begin step
     * must be answered first.
     */
    @JvmStatic
    fun request(transferId: String) = send(mapOf("transferId" to transferId))
}
