/*
 * Checks that syncing to a server timestamp with an offset sets both TimeUtils' clock and its
 * zone, and how seconds are formatted; TimeUtils is stopped after each test.
 */
package app.theme

import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TimeUtilsTest {
    @After fun stop() = TimeUtils.stop()

    @Test fun serverTimeAndZoneReplaceDeviceClock() {
        TimeUtils.sync("2024-05-01T10:00:00+03:00")
        val server = DateTime.parse("2024-05-01T07:00:00Z").millis
        // now() may run up to 2 s past the synced instant.
        assertTrue(TimeUtils.now() - server in 0..2000)
        assertEquals(3 * 3600_000, TimeUtils.timeZone.getOffset(server))
        assertEquals("10:00:00", TimeUtils.formatTimeOfDay(server))
    }

    @Test fun secondsShowAsMinutesAndSeconds() {
        assertEquals("02:05", TimeUtils.formatSeconds(125))
    }
}
