package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The current order was changed by the dispatcher.
 */
@StabilityInferred(parameters = 0)
class BusOrderWasChanged
