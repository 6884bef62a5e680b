/*
 * Pairs an Order with an integer channel value; neither field can be reassigned.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import app.driver.state.Order

@StabilityInferred(parameters = 0)
class BusOrderUpdated(val order: Order, val channel: Int)
