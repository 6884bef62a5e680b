package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The location provider restarts with this priority.
 */
@StabilityInferred(parameters = 0)
class BusLocationProviderRestart(val priority: Byte)
