/*
 * Read-only holder of one car id, stored as a Long.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class BusInspectionRequired(val carId: Long)
