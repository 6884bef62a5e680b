package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import java.math.BigDecimal

/** A past order; distance in metres, dateTime as ISO local date-time. */
class OrderInfo(
    val paymentMethod: String?,
    val distance: Long,
    val submission: String?,
    val destination: String?,
    val comment: String?,
    val cost: OrderCost,
    val tariffShortName: String?,
    val dateTime: String
)

class OrderCost(
    val total: BigDecimal,
    val subsidised: Boolean,
    val modifierValue: String?,
    val bonuses: String?,
    val commission: BigDecimal?
)
