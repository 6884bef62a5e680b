/*
 * Read-only holder of a single text string, with no other fields.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class BusPushNotification(val text: String)
