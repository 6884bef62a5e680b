/*
 * Checks the GPS drawer on its own, with no app around it. A dynamic proxy stands in for
 * LocationTracker: it feeds the drawer app states through a shared flow and records the priority
 * the drawer sets. The router attaches the view to a bare container. The main looper is idled
 * after the attach and after the emit, so the drawer's collector runs before the view is read.
 * After a good fix the title must read GPS, and tapping the Google option must set priority 1.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.location.LocationTracker
import app.state.AppState
import app.state.LocationSettings
import by.bertel.berteldriver.R
import camera.CameraState
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GpsDrawerTest {

    @Test
    fun goodFixShowsTheSourceAndGoogleTapSwitchesTheTracker() {
        // One buffer slot lets tryEmit hand the state over without suspending. With no buffer,
        // tryEmit fails while a collector is subscribed and not waiting.
        val events = MutableSharedFlow<AppState>(extraBufferCapacity = 1)
        var priority: Byte? = null
        // The proxy answers three tracker calls by method name and returns null for any other.
        // setPriority stores its argument for the final assert.
        val tracker = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LocationTracker::class.java)) { _, method, args ->
            when (method.name) {
                "getLocationFlow" -> events
                "getSettings" -> LocationSettings(0, 0, 0, 0, 0)
                "setPriority" -> priority = args[0] as Byte?
                else -> null
            }
        } as LocationTracker
        val container = FrameLayout(Robolectric.buildActivity(Activity::class.java).setup().get())
        GpsDrawerRouter(GpsDrawerComponentImpl.Builder(object : GpsDrawerParentComponent {
            override fun locationTracker() = tracker
        }).build()).attachView(container, animated = false)
        // Runs what the attach queued on the main looper before the first state is emitted.
        shadowOf(Looper.getMainLooper()).idle()

        events.tryEmit(AppState.GoodLocation(CameraState(53.9, 27.56)))
        shadowOf(Looper.getMainLooper()).idle()
        (container.getChildAt(0) as GpsDrawerView).onGoogleClick()

        assertEquals("GPS", container.findViewById<TextView>(R.id.fg_title).text.toString())
        // The Google tap is expected to leave priority 1, held as a Byte.
        assertEquals(1.toByte(), priority)
    }
}
