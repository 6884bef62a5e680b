package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_OrderReestimate

/**
 * Answer to order.reestimate: the new cost.
 */
@StabilityInferred(parameters = 0)
class BusOrderReestimate(val wsOrderReestimate: WS_OrderReestimate?)
