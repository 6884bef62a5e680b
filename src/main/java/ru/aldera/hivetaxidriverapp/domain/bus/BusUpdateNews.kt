package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The fleet's news changed.
 */
@StabilityInferred(parameters = 0)
class BusUpdateNews
