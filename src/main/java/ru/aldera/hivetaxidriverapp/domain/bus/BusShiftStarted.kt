package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Answer to shift.begin: the shift started.
 */
@StabilityInferred(parameters = 0)
class BusShiftStarted
