package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

/**
 * Answer to address.find-address: the addresses found.
 */
@StabilityInferred(parameters = 0)
class BusAddressFindAddress(val result: List<WS_Address>?)
