package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The shift ended.
 */
@StabilityInferred(parameters = 0)
class BusShiftEnded
