package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo

/**
 * Answer to address.get-route: the route parts.
 */
@StabilityInferred(parameters = 0)
class BusResultWSAddressGetRoute(val result: MutableList<WS_RoutePartInfo>?)
