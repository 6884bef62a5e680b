package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The server no longer accepts the driver's identity.
 */
@StabilityInferred(parameters = 0)
class BusInvalidIdentity
