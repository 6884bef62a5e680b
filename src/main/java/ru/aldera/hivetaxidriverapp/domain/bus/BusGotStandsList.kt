package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Stand

/**
 * Answer to stands.get: the stands.
 */
@StabilityInferred(parameters = 0)
class BusGotStandsList(val list: List<WS_Stand>)
