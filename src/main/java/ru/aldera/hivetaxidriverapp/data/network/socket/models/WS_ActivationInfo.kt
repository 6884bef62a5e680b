package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * The driver's active plan.
 */
class WS_ActivationInfo(val activationId: String?, val driverPlanId: String?, private val returnTripEnabled: Boolean) {
    fun isReturnTripEnabled() = returnTripEnabled
}
