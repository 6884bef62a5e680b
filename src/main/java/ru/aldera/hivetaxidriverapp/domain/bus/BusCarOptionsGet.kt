package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_CarOption

/**
 * Answer to car.options.get: the car's options.
 */
@StabilityInferred(parameters = 0)
class BusCarOptionsGet(val options: List<WS_CarOption>?)
