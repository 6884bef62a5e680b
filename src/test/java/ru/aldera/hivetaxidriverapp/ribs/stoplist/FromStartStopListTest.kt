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

/** The forbidden-apps stop list the main screen fetches from the server at its start. */
@RunWith(RobolectricTestRunner::class)
class FromStartStopListTest {
    private val program = Program()

    @After
    fun tearDown() = program.stop()

    private fun install(name: String, label: String) = shadowOf(App.instance.packageManager).installPackage(PackageInfo().apply {
        packageName = name
        applicationInfo = ApplicationInfo().apply { packageName = name; nonLocalizedLabel = label }
    })

    /** The forbidden app of the stand-in's list is installed as the program starts: the stop list shows it. */
    private fun startWithFakeGps() {
        install("com.lexa.fakegps", "Fake GPS")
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

    /** Listed apps removed while the app is away (one never installed): each return shows those left, and the return
     * that finds none closes the list. */
    @Test
    fun stopListClosesOnTheReturnAfterItsLastAppIsRemoved() {
        program.standIn.state.getAsJsonArray("stopList").run { add("org.spoof"); add("org.never.installed") }
        install("org.spoof", "Spoof")
        startWithFakeGps()
        program.until { "Spoof" in program.texts() }
        leaveRemovingAndReturn("org.spoof")
        program.until { "Fake GPS" in program.texts() }
        assertTrue(Navigation.hasRouter("StopListRouter") && "Spoof" !in program.texts())
        leaveRemovingAndReturn("com.lexa.fakegps")
        assertTrue(!Navigation.hasRouter("StopListRouter") && !program.texts().contains("Fake GPS"))
    }

    private fun leaveRemovingAndReturn(app: String) {
        program.mainController.pause().stop()
        shadowOf(App.instance.packageManager).deletePackage(app)
        program.mainController.restart().resume()
        program.idle()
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
