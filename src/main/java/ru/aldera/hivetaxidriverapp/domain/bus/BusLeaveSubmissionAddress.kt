package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The driver left the order's pick-up address.
 */
@StabilityInferred(parameters = 0)
class BusLeaveSubmissionAddress(val orderId: Long)
