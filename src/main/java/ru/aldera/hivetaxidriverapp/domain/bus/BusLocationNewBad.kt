package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * A location fix was rejected as invalid.
 */
@StabilityInferred(parameters = 0)
class BusLocationNewBad
