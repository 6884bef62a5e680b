package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * The driver's active plan.
 */
class WS_ActivationInfo(val activationId: Long, val driverPlanId: Long, private val returnTripEnabled: Boolean) {
    fun isReturnTripEnabled() = returnTripEnabled
}
