package ru.aldera.hivetaxidriverapp.domain.quanetro

import com.aldera.lib.tariff.QuanetroFsmState

/** A ride's taximeter reading at one tick: the idle state (3 counting idle), the idle time in ms, the tariff state. */
class FareCalculator(val state: Int, private val idleTime: Long, val fsmState: QuanetroFsmState? = null) {
    val mode get() = state
    fun idleTime() = idleTime
    /** The bonuses the driver chose to take off at the finish; null keeps the server's. */
    var cost: Float? = null
}
