package ru.aldera.hivetaxidriverapp.domain.quanetro

import android.os.SystemClock
import app.driver.state.Order
import app.theme.TimeUtils
import com.aldera.lib.tariff.QuanetroFsmState
import com.aldera.lib.tariff.QuanetroInclusion
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The taximeter of one ride's tariff (MeterRegistry keeps one per ride): counts the paid waiting (idle) while running,
 * state 3, runs the tariff's free waiting down while the car stands, and computes a ride's fare from the tariff.
 */
class IdleTimer(val tariff: Order.Tariff = Order.Tariff()) {
    private var startedAt = 0L
    private var counted = 0L
    /** Free waiting used (ms), counted up to the last reading. */
    private var freeUsed = 0L
    private var lastReading = 0L

    /** The driver's idle button as each taximeter presses it (isRunning = true, setIdle, setActive): each press switches
     * idle counting on or off. */
    var isRunning = false
        set(press) {
            if (!press) return
            if (field) counted += SystemClock.elapsedRealtime() - startedAt else startedAt = SystemClock.elapsedRealtime()
            field = !field
        }

    fun getState() = if (isRunning) STATE_IDLE else 0

    fun setActive(active: Boolean) {
        isRunning = active
    }

    fun setIdle(active: Boolean) = setActive(active)

    fun idleTime() = counted + if (isRunning) SystemClock.elapsedRealtime() - startedAt else 0L

    /**
     * The ride's reading at a tracker tick. The free waiting runs down while the car stands (no speed); its time left
     * (seconds, 0 when used up) is the tariff state's inclusion. The fare: boarding, per km driven, per minute of the ride,
     * per minute of paid waiting.
     */
    fun calculate(order: Order): FareCalculator {
        val now = SystemClock.elapsedRealtime()
        if (lastReading > 0 && order.speed == 0f) freeUsed += now - lastReading
        lastReading = now
        val idle = idleTime()
        val ride = TimeUtils.instance.timeMillis - order.rideStart
        val km = BigDecimal(order.driven.toDouble()).divide(BigDecimal(1000), 6, RoundingMode.HALF_UP)
        val sum = tariff.boarding + tariff.perKm * km + tariff.perMinute * minutes(ride) + tariff.perIdleMinute * minutes(idle)
        val inclusion = QuanetroInclusion(maxOf(0L, tariff.freeWaiting - freeUsed / 1000))
        return FareCalculator(getState(), idle, QuanetroFsmState(inclusion), FareCalculator.Route(order.driven), sum.setScale(2, RoundingMode.HALF_UP))
    }

    private fun minutes(ms: Long) = BigDecimal(ms).divide(BigDecimal(60_000), 6, RoundingMode.HALF_UP)

    companion object {
        const val STATE_IDLE = 3
    }
}
