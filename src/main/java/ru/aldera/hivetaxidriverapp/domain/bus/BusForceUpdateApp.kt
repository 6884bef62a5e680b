package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The server requires a newer app.
 */
@StabilityInferred(parameters = 0)
class BusForceUpdateApp
