package ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models

import java.math.BigDecimal

/**
 * An active ticket of the driver in the list.
 */
class DriverTicket(val id: Long, val origin: String, val destination: String, val desiredDateTime: String, val cost: BigDecimal, val tags: String?)
