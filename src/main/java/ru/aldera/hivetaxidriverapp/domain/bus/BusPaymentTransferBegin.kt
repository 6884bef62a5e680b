package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentTransferBegin

/**
 * Answer to payment.transfer.begin: result, or the error code (-100504 and others).
 */
@StabilityInferred(parameters = 0)
class BusPaymentTransferBegin(val result: WSPaymentTransferBegin.Result, val errorCode: Int?)
