package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_CarOption

/**
 * The car's options changed on the server.
 */
@StabilityInferred(parameters = 0)
class BusCarOptionsUpdated(val options: List<WS_CarOption>?)
