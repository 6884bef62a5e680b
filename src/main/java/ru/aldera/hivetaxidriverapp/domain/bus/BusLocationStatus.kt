package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Location is switched on or off.
 */
@StabilityInferred(parameters = 0)
class BusLocationStatus(val isEnabled: Boolean)
