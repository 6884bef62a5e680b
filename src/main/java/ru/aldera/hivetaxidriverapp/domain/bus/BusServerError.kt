/*
 * Wraps one ServerError object in a read-only property and adds no fields of its own.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError

@StabilityInferred(parameters = 0)
class BusServerError(val serverError: ServerError)
