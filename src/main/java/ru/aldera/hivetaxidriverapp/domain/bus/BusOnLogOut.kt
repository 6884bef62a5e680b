package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The driver logged out.
 */
@StabilityInferred(parameters = 0)
class BusOnLogOut
