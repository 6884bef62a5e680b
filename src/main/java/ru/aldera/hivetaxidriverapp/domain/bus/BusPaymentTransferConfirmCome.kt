package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Answer to payment.transfer.confirm.
 */
@StabilityInferred(parameters = 0)
class BusPaymentTransferConfirmCome
