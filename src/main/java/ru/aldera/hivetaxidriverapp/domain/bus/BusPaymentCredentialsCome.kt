package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentGetCredentials

/**
 * Answer to payment.get-credentials.
 */
@StabilityInferred(parameters = 0)
class BusPaymentCredentialsCome(val payments: WSPaymentGetCredentials.Payments?)
