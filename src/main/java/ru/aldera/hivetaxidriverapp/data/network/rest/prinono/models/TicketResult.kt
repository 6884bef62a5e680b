package ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models

import java.math.BigDecimal

/**
 * One of the driver's tickets (a ride offered on a route); tags are a comma list of Passenger, Cargo, Package.
 */
class TicketResult(val origin: String, val destination: String, val desiredDateTime: String, val cost: BigDecimal, val tags: String?,
    val originId: Long? = null, val destinationId: Long? = null, val comment: String? = null)
