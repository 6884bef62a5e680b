/*
 * Wraps a single connection path string as a read-only value.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class BusGetChat(val connectionPath: String)
