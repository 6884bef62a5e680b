package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTransferBegin
import java.math.BigDecimal

/**
 * Begins a money transfer to another driver (by callsign); answered with {"result"}, or an error as its errorCode
 * (-100504: no such driver).
 */
object WSPaymentTransferBegin :
    WSRequest("payment.transfer.begin", BusPaymentTransferBegin::class.java, BusPaymentTransferBegin::class.java) {
    @JvmStatic
    fun request(driver: String, amount: BigDecimal) = send(mapOf("driver" to driver, "amount" to amount))

    class Result(val recipient: Recipient, val amount: Float, val transferId: String)

    class Recipient(val name: String, val callsign: String)
}
