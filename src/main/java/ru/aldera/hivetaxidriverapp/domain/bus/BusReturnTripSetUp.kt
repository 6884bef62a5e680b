package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Answer to return-trip.set-up.
 */
@StabilityInferred(parameters = 0)
class BusReturnTripSetUp(val isSuccess: Boolean)
