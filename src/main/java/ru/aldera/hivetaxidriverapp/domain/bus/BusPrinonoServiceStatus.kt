package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The ticket service is switched on or off.
 */
@StabilityInferred(parameters = 0)
class BusPrinonoServiceStatus(val enabled: Boolean)
