/*
 * Feeds hand-built Location objects into LocationMonitorImpl and records which HiveBus event each
 * one causes, through @Subscribe methods on the test itself. The first test sorts fixes into good,
 * fake and bad. The second ages a stored fix and runs checkState on a worker thread while the main
 * looper is idled. The third traces the priority that setPriority stores.
 */
package ru.aldera.hivetaxidriverapp.data.location

import android.location.Location
import android.os.Looper
import com.squareup.otto.Subscribe
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationFake
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationMonitorTest {
    /**
     * Event names in delivery order; the tests compare whole lists, so both order and count
     * matter.
     */
    private val events = mutableListOf<String>()
    /**
     * Registered while the field is built, before any fix is sent, so the first event is captured.
     */
    private val bus = HiveBus().also { it.register(this) }
    private val monitor = LocationMonitorImpl(RuntimeEnvironment.getApplication(), bus)

    @Subscribe fun good(e: BusLocationNewGood) { events += "good" }
    @Subscribe fun bad(e: BusLocationNewBad) { events += "bad" }
    @Subscribe fun fake(e: BusLocationFake) { events += "fake" }

    /**
     * The defaults give an accurate, non-mock fix; accuracy and isMock are the two inputs the
     * cases vary.
     */
    private fun fix(accuracy: Float = 10f, mock: Boolean = false) = Location("gps").apply {
        latitude = 53.9; longitude = 27.56; this.accuracy = accuracy; isMock = mock
    }

    @Test fun fixIsGoodBadOrFake() = runBlocking {
        val good = fix()
        onLocationChanged(monitor, good)
        assertSame(good, monitor.getLastLocation())
        assertEquals(53.9, monitor.getPrimaryFix()!!.latitude, 0.0)
        // A mock fix raises fake and leaves the earlier good fix as the last location.
        onLocationChanged(monitor, fix(mock = true))
        assertSame(good, monitor.getLastLocation())
        // Accuracy 150 raises bad and clears the last location.
        onLocationChanged(monitor, fix(accuracy = 150f))
        assertNull(monitor.getLastLocation())
        assertEquals(listOf("good", "fake", "bad"), events)
    }

    @Test fun fixOlderThanTenSecondsIsLostOnTheSixthTick() {
        runBlocking { onLocationChanged(monitor, fix()) }
        // Makes the stored fix 11 s old, past the ten seconds in the test's name.
        monitor.getLastLocation()!!.time -= 11_000
        // checkState runs six times on its own thread while this thread idles the main looper
        // every 5 ms, so work it posts there is run. The final idle drains whatever the last tick
        // posted.
        val ticks = Thread { runBlocking { repeat(6) { monitor.checkState() } } }.apply { start() }
        while (ticks.isAlive) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(monitor.getLastLocation())
        assertEquals(listOf("good", "bad"), events)
        assertEquals(1, monitor.getSettings().count)
    }

    @Test fun automaticModeSwitchesProviderOnEachRestart() {
        // Passing 2 stores priority 0. A following null gives 1, and null after an explicit 1 also
        // leaves 1.
        monitor.setPriority(2)
        assertEquals(0.toByte(), monitor.getSettings().priority)
        monitor.setPriority(null)
        assertEquals(1.toByte(), monitor.getSettings().priority)
        monitor.setPriority(1)
        monitor.setPriority(null)
        assertEquals(1.toByte(), monitor.getSettings().priority)
    }
}
