package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The location comes from a mock provider.
 */
@StabilityInferred(parameters = 0)
class BusLocationFake
