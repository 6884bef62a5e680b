/*
 * Pairs an Order with an integer channel value, both read-only.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import app.driver.state.Order

@StabilityInferred(parameters = 0)
class BusOrderAdded(val order: Order, val channel: Int)
