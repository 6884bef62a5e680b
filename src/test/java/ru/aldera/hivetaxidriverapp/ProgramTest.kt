/*
 * Drives the whole app under Robolectric through Program. The first two tests only look at what
 * startup left behind or what the launcher activity starts. The others start the program, block on
 * its socket session, and then check the config, the service, the routers or the main screen's
 * views. One Program is built per test instance and stopped after every test.
 */
package ru.aldera.hivetaxidriverapp

import android.content.Intent
import android.view.View
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.readnews.ReadNewsRouter
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityStartHiveTaxiDriverApp
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import timber.log.Timber

/** The program from its start (App from the manifest, the launcher, driving, the main screen). */
@RunWith(RobolectricTestRunner::class)
class ProgramTest {
    private val program = Program()

    /**
     * Runs after every test, including the two that never call start, so stop is called on a
     * program that may not have started.
     */
    @After
    fun tearDown() = program.stop()

    @Test
    fun appStartBuildsTheGraphPlantsTheCrashTreeAndClearsZoomTablesOnce() {
        assertNotNull(App.instance.getAppComponent())
        assertTrue(Timber.forest().any { it.javaClass.simpleName == "CrashlyticsTree" })
        // The flag in that preference file must already be true after startup; false is only the
        // fallback when the key is absent.
        assertTrue(App.instance.getSharedPreferences("google_bug_154855417", 0).getBoolean("fixed", false))
    }

    @Test
    fun launcherSendsADriverWithoutServersToTheOrganizationCode() {
        // setup takes the activity through create, start and resume. The shadow then records the
        // intent it fired, and with no servers stored that intent must name the organization-code
        // screen.
        val launcher = Robolectric.buildActivity(ActivityStart::class.java).setup().get()
        assertEquals(ActivityStartHiveTaxiDriverApp::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }

    @Test
    fun drivingStartsTheSessionTakesItsSettingsAndHomeIsTheMainScreensRoot() {
        program.start()
        // Blocks until the socket method session.auth has run; the online flag is then polled,
        // because the config is filled after authentication.
        program.await("session.auth")
        program.until { program.component.appConfig().online }
        assertEquals("Br", program.component.appConfig().currencySymbol)
        assertTrue(App.isServiceRunning)
        assertTrue(Navigation.hasRouter("DriverServiceRouter"))
        // A visible home toolbar in the main activity shows that Home's view is the root the main
        // screen shows.
        assertEquals(View.VISIBLE, program.main.findViewById<View>(R.id.toolbar_home).visibility)
        // The driver logs out: the settings' change of server, from Home's drawer.
        program.changeServer()
        // Changing server must stop the running service and drop its router from Navigation.
        assertFalse(App.isServiceRunning)
        assertFalse(Navigation.hasRouter("DriverServiceRouter"))
    }

    @Test
    fun pushedTextOpensTheNewsReaderAndABusErrorItsDialog() {
        program.start()
        // The intent carries kind 1 and a text. idle runs the work this posts to the main looper,
        // so the news reader's router exists before the check.
        program.mainController.newIntent(Intent().putExtra("kind", "1").putExtra("text", "Fleet meeting at 10"))
        program.idle()
        assertTrue(Navigation.hasRouter(ReadNewsRouter::class.java.simpleName))
        // An error event pushed by the server must end in the take-order error dialog's router,
        // which is polled for.
        program.standIn.push("order.take.error", """{"message": "Order taken by another driver"}""")
        program.until { Navigation.hasRouter("DialogTakeOrderError") }
    }
}
