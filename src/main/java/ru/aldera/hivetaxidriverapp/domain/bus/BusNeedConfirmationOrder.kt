package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The order needs the driver's confirmation.
 */
@StabilityInferred(parameters = 0)
class BusNeedConfirmationOrder(val orderId: Long)
