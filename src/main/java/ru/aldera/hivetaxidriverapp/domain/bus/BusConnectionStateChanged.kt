package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Socket state: isConnecting is true once connected, false when the connection is lost.
 */
@StabilityInferred(parameters = 0)
class BusConnectionStateChanged(val isConnecting: Boolean)
