/*
 * Pairs an order id with an integer status code, both read-only.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class BusOrderClosed(val orderId: Long, val status: Int)
