package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import java.math.BigDecimal

/**
 * The driver's earnings over a period.
 */
class History(
    val ordersAmount: Int,
    val ordersTotal: BigDecimal,
    val commissionTotal: BigDecimal,
    val total: BigDecimal,
    val mileage: Double
)
