package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo

/**
 * Answer to driver-plans.get-active: null when no plan is active.
 */
@StabilityInferred(parameters = 0)
class BusDriverPlansGetActive(val ws_activationInfo: WS_ActivationInfo?)
