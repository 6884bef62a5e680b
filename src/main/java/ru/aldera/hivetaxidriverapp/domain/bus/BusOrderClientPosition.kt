/*
 * Holds an order id, coordinates as longitude then latitude, and a timestamp kept as a string.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class BusOrderClientPosition(val orderId: Long, val longitude: Double, val latitude: Double, val timestamp: String)
