/*
 * Read-only holder of a single message string, with no other fields.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class BusRouteCannotBeCalculated(val message: String)
