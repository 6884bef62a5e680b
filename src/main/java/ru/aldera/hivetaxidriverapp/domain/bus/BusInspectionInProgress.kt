/*
 * Read-only holder for one message text, with no other state or behavior.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class BusInspectionInProgress(val message: String)
