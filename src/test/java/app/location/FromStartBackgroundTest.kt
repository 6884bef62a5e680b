/*
 * Before each test, starts the program and waits for session.auth. The test sends
 * WSSessionTime.request, awaits session.time and idles the program for up to 5 s. It then asserts
 * that TimeUtils' clock is within 5 s of the system clock and that its zone has Joda's default
 * offset.
 */
package app.location

import app.theme.TimeUtils
import by.bertel.berteldriver.Program
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionTime

/** A-jobs that run in the background of the started program. */
@RunWith(RobolectricTestRunner::class)
class FromStartBackgroundTest {
    private val program = Program()

    @Before
    fun setUp() {
        program.start()
        program.await("session.auth")
    }

    @After
    fun tearDown() = program.stop()

    /** The clock's minute resync asks the server for session.time and follows its answer. */
    @Test
    fun clockFollowsTheServersSessionTime() {
        WSSessionTime.request()
        program.await("session.time")
        val deadline = System.currentTimeMillis() + 5000
        // Keeps idling while the zone id differs or the drift is 5000 ms or more; at the deadline
        // the loop ends and the asserts below report what still differs.
        while ((TimeUtils.timeZone.id != java.util.TimeZone.getDefault().id || Math.abs(TimeUtils.now() - System.currentTimeMillis()) >= 5000)
            && System.currentTimeMillis() < deadline) program.idle()
        assertTrue(Math.abs(TimeUtils.now() - System.currentTimeMillis()) < 5000)
        // Compares offsets at the same instant rather than zone ids, so two ids with equal offsets
        // still pass.
        assertEquals(org.joda.time.DateTimeZone.getDefault().getOffset(TimeUtils.now()), TimeUtils.timeZone.getOffset(TimeUtils.now()))
    }
}
