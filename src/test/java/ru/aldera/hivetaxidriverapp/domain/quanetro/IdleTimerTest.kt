package ru.aldera.hivetaxidriverapp.domain.quanetro

import app.driver.state.Order
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IdleTimerTest {
    @Test fun idleButtonTogglesAndOnlyRunningTimeCounts() {
        val timer = MeterRegistry.getInstance().register(11, Order.Tariff(11))
        assertSame(timer, MeterRegistry.instance.findIdleTimer(11))
        assertNull(MeterRegistry.instance.findTimer(12))
        timer.setActive(true)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        assertEquals(3, timer.calculate(Order(1, 4)).state)
        timer.setActive(true)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        val reading = timer.calculate(Order(1, 4))
        assertEquals(0, reading.state)
        assertEquals(30_000L, reading.idleTime())
    }
}
