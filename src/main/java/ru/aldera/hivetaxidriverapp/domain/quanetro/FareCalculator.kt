package ru.aldera.hivetaxidriverapp.domain.quanetro

import com.aldera.lib.tariff.QuanetroFsmState

/** A ride's taximeter reading at one tick: the idle state (3 counting idle), the idle time in ms, the tariff state, the
 * distance driven, the fare. */
class FareCalculator(val state: Int, private val idleTime: Long, val fsmState: QuanetroFsmState? = null, val route: Route = Route(0f),
    val sum: java.math.BigDecimal = java.math.BigDecimal.ZERO) {
    val mode get() = state
    fun idleTime() = idleTime
    /** The bonuses the driver chose to take off at the finish; null keeps the server's. */
    var cost: Float? = null
    /** Idle fixed by the tariff: its fixed time (ms) is shown instead of the counted one. */
    var safeIdle = false
    var safeIdleTime = 0L
    /** The ride's fare by the tariff (IdleTimer.calculate). */
    fun calculateSum(order: app.driver.state.Order): java.math.BigDecimal = sum
    /** The ride's distance, metres. */
    class Route(val distance: Float)
}
