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

/**
 * The start command (`bash build.sh start`), not a test: Robolectric, the host here, creates the Application from the
 * manifest, starts the launcher activity and prints what the screen shows, the view tree's ids and texts.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val launcher = context.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name
        println("application: ${context.javaClass.name}\nlauncher: $launcher")
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launcher) as Class<android.app.Activity>).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        print(activity.window.decorView, "")
    }

    private fun print(view: View, indent: String) {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        if (id != null || text != null) println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}")
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ") }
    }
}
