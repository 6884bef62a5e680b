package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Open this order.
 */
@StabilityInferred(parameters = 0)
class BusWishShowOrder(val orderId: Long)
