package ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models

import java.math.BigDecimal

/**
 * A closed ticket of the driver; id is the page cursor, ticketId the ticket.
 */
class HistoryItem(
    val id: Long,
    val ticketId: Long,
    val origin: String,
    val destination: String,
    val desiredDateTime: String,
    val cost: BigDecimal,
    val tags: String?
)
