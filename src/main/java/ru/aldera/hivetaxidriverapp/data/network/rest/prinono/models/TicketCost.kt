package ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models

import java.math.BigDecimal

/**
 * The suggested cost of a new ticket.
 */
class TicketCost(val cost: BigDecimal)
