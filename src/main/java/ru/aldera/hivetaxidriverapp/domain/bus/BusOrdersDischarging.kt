package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Answer to orders.discharging: the order's discharging flag now.
 */
@StabilityInferred(parameters = 0)
class BusOrdersDischarging(val isDischarging: Boolean)
