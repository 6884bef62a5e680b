/*
 * Read-only holder of a single message string and nothing else.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class BusTakeOrderError(val message: String)
