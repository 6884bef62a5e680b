package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The server asks to authenticate the socket session again.
 */
@StabilityInferred(parameters = 0)
class BusRestartWsSession
