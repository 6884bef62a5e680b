package ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models

import java.math.BigDecimal

/**
 * A client's ticket (a ride asked for on a route).
 */
class ClientTicket(
    val id: Long,
    val clientId: Long,
    val origin: String,
    val destination: String,
    val desiredDateTime: String,
    val cost: BigDecimal,
    val tags: String?,
    val comment: String? = null,
    val phone: String? = null
)
