package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

/**
 * Answer to address.find-nearest: the addresses nearest to the point.
 */
@StabilityInferred(parameters = 0)
class BusAddressFindNearest(val requestId: Long, val result: List<WS_Address>?)
