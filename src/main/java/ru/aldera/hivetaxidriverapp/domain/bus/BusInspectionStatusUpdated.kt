/*
 * Pairs a car id with a status string, both read-only.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class BusInspectionStatusUpdated(val carId: Long, val status: String)
