package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Answer to return-trip.reset.
 */
@StabilityInferred(parameters = 0)
class BusReturnTripReset(val isSuccess: Boolean)
