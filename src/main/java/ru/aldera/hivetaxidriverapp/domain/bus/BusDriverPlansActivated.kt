package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo

/**
 * Answer to driver-plans.activate: the new activation.
 */
@StabilityInferred(parameters = 0)
class BusDriverPlansActivated(val ws_activationInfo: WS_ActivationInfo)
