package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Answer to car.options.set.
 */
@StabilityInferred(parameters = 0)
class BusCarOptionsSet(val isSuccess: Boolean)
