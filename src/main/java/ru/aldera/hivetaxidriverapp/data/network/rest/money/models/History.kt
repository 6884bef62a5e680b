package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import java.math.BigDecimal

/** Earnings over a period: totals, mileage in metres and one item per hour or day. */
class History(
    val total: BigDecimal,
    val ordersAmount: Int,
    val ordersTotal: BigDecimal,
    val commissionTotal: BigDecimal,
    val mileage: Double,
    val items: MutableList<HistoryItem>?
)

class HistoryItem(val completedDt: String, val ordersCost: BigDecimal)
