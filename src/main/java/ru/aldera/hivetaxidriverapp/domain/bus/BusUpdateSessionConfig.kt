package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The session configuration changed; isNewParameters tells whether its parameters are new.
 */
@StabilityInferred(parameters = 0)
class BusUpdateSessionConfig(val isNewParameters: Boolean)
