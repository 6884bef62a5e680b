package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

/**
 * Answer to return-trip.get: the return address, null when none is set.
 */
@StabilityInferred(parameters = 0)
class BusReturnTripGet(val address: WS_Address?)
