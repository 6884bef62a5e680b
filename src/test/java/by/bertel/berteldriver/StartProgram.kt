package by.bertel.berteldriver

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import config.CentralServers
import presets.ServerPresets
import stubs.server.StandIn

/**
 * The start command (`bash build.sh start [driver] [view ids to tap…]`), not a test: it starts the backend stand-in
 * (stubs/server) and points the app's central server list at it, then Robolectric, the host here, creates the Application
 * from the manifest and starts the launcher activity, following the activities it hands on to (with `driver`, as a
 * logged-in driver: Program), taps the given views (a drawer row after opening Home's drawer), and prints what the screen shows (ids and texts).
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {

    @Test
    fun start() {
        val args = System.getProperty("start.args", "").split(' ').filter { it.isNotBlank() }
        val asDriver = args.firstOrNull() == "driver"
        val program = Program()
        println("backend stand-in: ${program.standIn.centralUrl()}")
        var activity: Activity = if (asDriver) program.start().main else {
            ServerPresets.centralHosts = arrayOf(program.standIn.centralUrl())
            CentralServers.URLS = ServerPresets.centralHosts
            val context = RuntimeEnvironment.getApplication()
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
            val launcher = context.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name
            println("application: ${context.javaClass.name}\nlauncher: $launcher")
            @Suppress("UNCHECKED_CAST")
            var first = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>).setup().get()
            program.idle()
            while (first.isFinishing) {
                val next = shadowOf(first).nextStartedActivity ?: break
                println("hands on to: ${next.component!!.className}")
                @Suppress("UNCHECKED_CAST")
                first = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
                program.idle()
            }
            first
        }
        if (asDriver) println("logged in and driving: ${activity.javaClass.name}")
        for (name in args.drop(if (asDriver) 1 else 0)) {
            println("tap #$name")
            val view = activity.findViewById<View>(activity.resources.getIdentifier(name, "id", activity.packageName))
            if (view?.isShown == false && name.startsWith("tv_home_drawer_")) program.openDrawer()
            view?.takeIf { it.isShown }?.let { program.tap(it) } ?: println("  (not on screen)")
            repeat(50) { program.idle(); Thread.sleep(20) } // a second for the server's answers
        }
        print(activity.window.decorView, "")
        program.stop()
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        if (id != null || text != null) println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}")
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ") }
    }
}
