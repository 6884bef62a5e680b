package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff

/**
 * Answer to orders.get-tariffs: the client tariffs.
 */
@StabilityInferred(parameters = 0)
class BusOrdersGetTariffs(val result: MutableList<WS_ClientTariff>)
