package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * An order left the driver's lists.
 */
@StabilityInferred(parameters = 0)
class BusOrderRemoved(val orderId: Long)
