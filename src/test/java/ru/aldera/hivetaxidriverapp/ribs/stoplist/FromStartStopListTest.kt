package ru.aldera.hivetaxidriverapp.ribs.stoplist

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/** A22: the forbidden-apps stop list the main screen fetches from the server at its start. */
@RunWith(RobolectricTestRunner::class)
class FromStartStopListTest {
    private val program = Program()

    @After
    fun tearDown() = program.stop()

    /** The forbidden app of the stand-in's list is installed as the program starts: the stop list shows it. */
    private fun startWithFakeGps() {
        shadowOf(App.instance.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.lexa.fakegps"
            applicationInfo = ApplicationInfo().apply { packageName = "com.lexa.fakegps"; nonLocalizedLabel = "Fake GPS" }
        })
        program.start()
        program.until { Navigation.hasRouter("StopListRouter") && program.texts().contains("Fake GPS") }
    }

    /** The forbidden app of the stand-in's list is installed: it is shown, and Exit closes the app. */
    @Test
    fun installedForbiddenAppBlocksTheMainScreen() {
        startWithFakeGps()
        assertTrue(program.texts().contains("Remove these apps to keep working"))
        program.tap(program.main.findViewById(R.id.ll_stop_list_exit))
        assertTrue(program.main.isFinishing)
    }

    /** The listed app removed: once the app was left and is back in front, the list is gone. */
    @Test
    fun stopListClosesOnceTheListedAppIsRemoved() {
        startWithFakeGps()
        shadowOf(App.instance.packageManager).deletePackage("com.lexa.fakegps")
        repeat(2) { program.mainController.pause().stop().restart().resume(); program.idle() }
        assertTrue(!Navigation.hasRouter("StopListRouter") && !program.texts().contains("Fake GPS"))
    }

    /** None of the listed apps is installed: the main screen stays free. */
    @Test
    fun noForbiddenAppInstalledLeavesHomeFree() {
        program.start()
        program.await("session.auth")
        repeat(100) { program.idle(); Thread.sleep(20) }
        assertTrue(!Navigation.hasRouter("StopListRouter"))
    }
}
