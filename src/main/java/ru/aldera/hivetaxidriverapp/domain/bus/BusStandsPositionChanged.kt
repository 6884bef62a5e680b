package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition

/**
 * The driver's place in a stand queue; null when on no stand.
 */
@StabilityInferred(parameters = 0)
class BusStandsPositionChanged(val standsPosition: WS_StandsPosition?)
