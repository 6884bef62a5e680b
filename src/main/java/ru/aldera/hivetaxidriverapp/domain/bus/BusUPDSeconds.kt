package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * One more second of the order's waiting time.
 */
@StabilityInferred(parameters = 0)
class BusUPDSeconds
