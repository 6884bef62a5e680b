package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The server offers an order to the driver.
 */
@StabilityInferred(parameters = 0)
class BusOrderOffer(val orderId: Long)
