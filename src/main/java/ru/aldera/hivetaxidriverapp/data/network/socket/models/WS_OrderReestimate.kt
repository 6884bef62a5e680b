package ru.aldera.hivetaxidriverapp.data.network.socket.models

import java.math.BigDecimal

/**
 * An order's cost estimated again: what the client pays, the bonuses used, the total and the receipt's lines.
 */
class WS_OrderReestimate(val toPay: BigDecimal, val usedBonuses: BigDecimal, val total: BigDecimal, val check: List<Check>) {
    /** One receipt line. */
    class Check(val title: String, val cost: BigDecimal)
}
