/*
 * Holds one payment operation's id, date-time text, exact decimal cost, type name and submission
 * text for JSON mapping.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class PaymentDetails(
    val operationPaymentId: Long,
    val operationPaymentDt: String,
    val operationPaymentCost: BigDecimal,
    val operationPaymentTypeName: String,
    val operationPaymentSubmission: String
)
