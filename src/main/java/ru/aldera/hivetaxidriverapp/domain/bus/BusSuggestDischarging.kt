package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The order may be switched to discharging.
 */
@StabilityInferred(parameters = 0)
class BusSuggestDischarging(val orderId: Long)
