package ru.aldera.hivetaxidriverapp.data.network.socket.models

import java.math.BigDecimal

/**
 * A driver plan on offer: its cost and the orders and time (an ISO period) it covers.
 */
class WS_DriverPlan(
    val id: String,
    val name: String,
    val description: String?,
    val cost: BigDecimal,
    val orderCountBoundary: Long?,
    val timeBoundary: String?
)
