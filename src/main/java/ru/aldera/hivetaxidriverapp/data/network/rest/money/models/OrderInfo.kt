package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

/**
 * A past order: addresses, comment, payment method ("cash", "credit_card", other) and distance in metres.
 */
class OrderInfo(
    val submission: String?,
    val destination: String?,
    val comment: String?,
    val paymentMethod: String,
    val distance: Double
)
