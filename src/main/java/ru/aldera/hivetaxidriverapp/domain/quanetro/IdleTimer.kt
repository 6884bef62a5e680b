package ru.aldera.hivetaxidriverapp.domain.quanetro

import android.os.SystemClock
import app.driver.state.Order

/** Counts a ride's idle (waiting) time while running; state 3 means idle is being counted. */
class IdleTimer {
    private var startedAt = 0L
    private var counted = 0L

    var isRunning = false
        set(value) {
            if (value == field) return
            if (value) startedAt = SystemClock.elapsedRealtime() else counted += SystemClock.elapsedRealtime() - startedAt
            field = value
        }

    fun getState() = if (isRunning) STATE_IDLE else 0

    /** The driver's idle button: each press switches idle counting on or off. */
    fun setActive(active: Boolean) {
        isRunning = active && !isRunning
    }

    fun setIdle(active: Boolean) = setActive(active)

    fun idleTime() = counted + if (isRunning) SystemClock.elapsedRealtime() - startedAt else 0L

    fun calculate(order: Order) = FareCalculator(getState(), idleTime(), route = FareCalculator.Route(order.distance.toFloat()))

    companion object {
        const val STATE_IDLE = 3
    }
}
