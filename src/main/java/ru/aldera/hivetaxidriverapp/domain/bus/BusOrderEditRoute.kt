package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError

/**
 * Answer to order.edit-route: error is null on success.
 */
@StabilityInferred(parameters = 0)
class BusOrderEditRoute(val error: ServerError?)
