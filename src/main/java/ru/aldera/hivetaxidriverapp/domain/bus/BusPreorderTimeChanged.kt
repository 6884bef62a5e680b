package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * A pre-order's time changed.
 */
@StabilityInferred(parameters = 0)
class BusPreorderTimeChanged
