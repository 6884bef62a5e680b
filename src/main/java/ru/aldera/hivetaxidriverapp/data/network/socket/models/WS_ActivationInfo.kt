/*
 * Read from the server's plan data. Only activationId, driverPlanId and returnTripEnabled lack
 * defaults, and the two private flags are read through isReturnTripEnabled and isEnabledAddList.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * The driver's active plan.
 */
class WS_ActivationInfo(val activationId: String?, val driverPlanId: String?, private val returnTripEnabled: Boolean,
    val driverPlanName: String? = null, val ordersLeft: Int? = null, val endDate: String? = null, private val enabledAddList: Boolean = false,
    val driverPlanDescription: String? = null, val driverPlanCost: java.math.BigDecimal? = null, val driverPlanTimeBoundary: String? = null,
    val driverPlanOrderCountBoundary: Int? = null) {
    fun isReturnTripEnabled() = returnTripEnabled
    fun isEnabledAddList() = enabledAddList
}
