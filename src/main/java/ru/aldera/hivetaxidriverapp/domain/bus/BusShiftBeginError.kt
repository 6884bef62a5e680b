/*
 * Pairs a message string with an arbitrary Gson JsonElement payload, both read-only.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonElement

@StabilityInferred(parameters = 0)
class BusShiftBeginError(val message: String, val data: JsonElement)
