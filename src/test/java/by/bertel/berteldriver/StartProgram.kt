package by.bertel.berteldriver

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
 * The start command (`bash build.sh start`), not a test: it starts the backend stand-in (stubs/server) and points the
 * app's central server list at it, then Robolectric, the host here, creates the Application from the manifest, starts
 * the launcher activity, follows the activities it hands on to, and prints what the screen shows (ids and texts).
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {

    @Test
    fun start() {
        val standIn = StandIn().start(0).also { it.trustStore() }
        ServerPresets.centralHosts = arrayOf(standIn.centralUrl())
        CentralServers.URLS = ServerPresets.centralHosts
        println("backend stand-in: ${standIn.centralUrl()}")
        val context = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val launcher = context.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name
        println("application: ${context.javaClass.name}\nlauncher: $launcher")
        @Suppress("UNCHECKED_CAST")
        var activity = Robolectric.buildActivity(Class.forName(launcher) as Class<android.app.Activity>).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        while (activity.isFinishing) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            println("hands on to: ${next.component!!.className}")
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup().get()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        print(activity.window.decorView, "")
        standIn.stop()
    }

    private fun print(view: View, indent: String) {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        if (id != null || text != null) println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}")
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ") }
    }
}
