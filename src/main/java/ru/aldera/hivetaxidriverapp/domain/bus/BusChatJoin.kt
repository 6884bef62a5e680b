/*
 * Read-only pair of an order id and its chat URL.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class BusChatJoin(val orderId: Long, val chatUrl: String)
