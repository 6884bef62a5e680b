package app.main

import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/** Joda's zones, the main screen's theme, forced update and sounds, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class FromStartMainJobsTest {
    private val program = Program()

    @Before
    fun setUp() {
        program.start()
    }

    @After
    fun tearDown() = program.stop()

    /** The app starts Joda with its time zones: a time in the driver's zone formats with that zone's offset. */
    @Test
    fun jodaTimeZonesAreLoaded() {
        assertEquals("+03:00", org.joda.time.DateTime(0L, org.joda.time.DateTimeZone.forID("Europe/Minsk")).toString("ZZ"))
    }

    /** The server's app.update push shows the forced update; OK opens the store and the dialog keeps blocking; its
     * Exit button leaves the app. */
    @Test
    fun forcedUpdateBlocksUntilUpdatedOrLeft() {
        program.standIn.push("app.update", "{}")
        program.until { program.texts().contains("Update the app to go on working") }
        assertTrue(Navigation.hasRouter("DialogForceUpdate"))
        program.tap("OK")
        assertEquals("market://details?id=by.bertel.berteldriver", shadowOf(program.main).nextStartedActivity.dataString)
        assertTrue(Navigation.hasRouter("DialogForceUpdate"))
        program.tap("Exit")
        assertTrue(program.main.isFinishing)
        assertTrue(!App.isServiceRunning)
    }

    /** In the daylight mode, once the day turns (the stored style no longer fits), the clock's check recreates
     * the main screen in the style of the hour. */
    @Test
    fun autoThemeFollowsDaylightOnTheClock() {
        val settings = program.component.settingsDriver()
        settings.setThemeValue(app.driver.state.SettingsDriver.AUTO)
        val sun = app.track.recorder.SunriseCalculator(null, null)
        val now = java.util.Calendar.getInstance().let { it[java.util.Calendar.HOUR_OF_DAY] * 100 + it[java.util.Calendar.MINUTE] }
        val daylight = if (now > sun.sunriseTime && now < sun.sunsetTime) R.style.AppTheme_Light else R.style.AppTheme_Dark
        settings.setTheme(if (daylight == R.style.AppTheme_Light) R.style.AppTheme_Dark else R.style.AppTheme_Light)
        val before = program.main
        val deadline = System.currentTimeMillis() + 30_000
        while (program.main === before && System.currentTimeMillis() < deadline) {
            // Robolectric's recreate fails at its last step (window focus), after the new activity is resumed.
            try { program.idle() } catch (e: NullPointerException) { if (e.stackTrace.none { it.methodName == "windowFocusChanged" }) throw e }
            Thread.sleep(20)
        }
        assertEquals(daylight, themeOf(program.main))
        assertEquals(daylight, settings.getTheme())
    }

    /** A finished order (order.closed, status 5) plays the end-of-ride sound. */
    @Test
    fun finishedOrderPlaysTheEndOfRideSound() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        program.standIn.push("order.closed", """{"orderId": 501, "status": 5}""")
        val player = SoundPlayerField.mediaPlayer(program.component.soundPlayer())
        program.until { player() != null }
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()).state)
    }
}

/** The style an activity was themed with (ContextThemeWrapper keeps it unexposed). */
private fun themeOf(activity: android.app.Activity) =
    android.view.ContextThemeWrapper::class.java.getDeclaredField("mThemeResource").apply { isAccessible = true }.getInt(activity)

private object SoundPlayerField {
    fun mediaPlayer(player: app.sound.SoundPlayer): () -> android.media.MediaPlayer? {
        val field = app.sound.SoundPlayer::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }
        return { field.get(player) as android.media.MediaPlayer? }
    }
}
