package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The passenger is on the way to the car.
 */
@StabilityInferred(parameters = 0)
class BusPassengerIsComing(val orderId: Long)
