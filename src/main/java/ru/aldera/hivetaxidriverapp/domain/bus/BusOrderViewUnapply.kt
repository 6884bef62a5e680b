package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Answer to order.view.unapply: the channel's list is no longer sent.
 */
@StabilityInferred(parameters = 0)
class BusOrderViewUnapply(val channel: Int)
