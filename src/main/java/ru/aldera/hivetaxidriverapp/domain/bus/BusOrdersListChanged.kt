package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Answer to order.view.apply: the channel's order list is being sent.
 */
@StabilityInferred(parameters = 0)
class BusOrdersListChanged(val channel: Int)
