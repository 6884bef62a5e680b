/*
 * Holds one order's id, address, date-time text and exact decimal cost for JSON mapping.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class OrderItem(
    val orderId: Long,
    val address: String,
    val dateTime: String,
    val cost: BigDecimal
)
