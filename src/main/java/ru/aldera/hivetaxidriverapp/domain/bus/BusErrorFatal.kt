package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The server ends the session with a fatal error.
 */
@StabilityInferred(parameters = 0)
class BusErrorFatal
