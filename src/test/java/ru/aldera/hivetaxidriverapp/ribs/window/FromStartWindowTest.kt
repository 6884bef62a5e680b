/*
 * Runs the whole program from its start and turns order 501 into a ride under way through a pushed
 * server event. It then lets the ride's free waiting time run out on the shadow clock. The test
 * plays Android's part for the driver service by hand, passing it each service start the app
 * queued. Pausing the main screen must then put a floating Taximeter button in the service's
 * window manager. Tapping that button opens ActivityWindowBox, whose wait button toggles the idle
 * label and whose taximeter button leads back to MainActivity.
 */
package ru.aldera.hivetaxidriverapp.ribs.window

import android.Manifest
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** Leaving the app during a ride shows the floating taximeter; its box (idle switch, back to the taximeter) opens over the
 * other app for the ride under way and leads back. */
@RunWith(RobolectricTestRunner::class)
class FromStartWindowTest {
    private val program = Program()

    @Before
    fun setUp() {
        // Both location permissions are granted before the program starts.
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        program.start()
    }

    @After
    fun tearDown() = program.stop()

    /** Android's part: the service starts the app asked for reach the running driver service. */
    private fun deliverServiceStarts(service: DriverService) {
        // generateSequence stops at the first null, so every start queued so far is delivered in
        // order, each with flags 0 and start id 1.
        generateSequence { shadowOf(App.instance).nextStartedService }.forEach { service.onStartCommand(it, 0, 1) }
    }

    @Test
    fun floatingTaximeterOpensTheIdleBox() {
        // The server starts the ride of the stand-in's order 501; its row in the orders screen's own tab shows it; standing, its
        // tariff's 3 free minutes run out.
        program.tap(program.main.findViewById(R.id.cv_home_button_orders))
        // Waits for the orders screen's "order.view.apply" step before the push.
        program.await("order.view.apply")
        // The pushed order has status 4 and two stops; the wait below ends once the event queue's
        // copy of order 501 has a fare.
        program.standIn.push("order.updated", """{"order": {"id": 501, "status": 4, "address": "Main St 1",
            "stops": [{"address": "Main St 1", "lat": 53.9, "lon": 27.56}, {"address": "Station", "lat": 53.89, "lon": 27.55}],
            "paymentType": "cash", "cost": 12.50, "tariff": {"id": 1, "name": "Standard"}, "distance": 2400}, "channel": 2}""")
        program.until { program.component.driverState().eventQueue.findOrder(501)?.fare?.get() != null }
        program.tapOwnRow("Main St 1")
        // Four minutes on the shadow clock are more than the tariff's three free minutes, so
        // freeTime is expected to reach 0.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4))
        program.until { program.component.driverState().eventQueue.findOrder(501)?.fare?.get()?.fsmState?.inclusion?.freeTime == 0L }

        val service = Robolectric.buildService(DriverService::class.java).get()
        deliverServiceStarts(service)
        program.mainController.pause()
        // The pause queues more starts, and these must reach the service before the button is
        // looked for.
        deliverServiceStarts(service)
        // The window manager is read through its shadow, which lists the views added to it.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        // Exactly one added TextView must read Taximeter.
        val button = windows.views.filterIsInstance<TextView>().single { it.text == "Taximeter" }
        program.tap(button)

        // The box is built from the intent the tap started.
        val box = Robolectric.buildActivity(ActivityWindowBox::class.java, shadowOf(App.instance).nextStartedActivity).setup()
        // Delivering the starts queued by the box must take the floating button away.
        deliverServiceStarts(service)
        assertTrue(windows.views.none { it === button })
        val idle = box.get().findViewById<TextView>(R.id.tv_set_idle)
        assertEquals("Start waiting", idle.text.toString())
        // Each tap flips the label, so a second tap brings back Start waiting.
        program.tap(box.get().findViewById(R.id.btn_wait_taxi))
        assertEquals("Stop waiting", idle.text.toString())
        program.tap(box.get().findViewById(R.id.btn_wait_taxi))
        assertEquals("Start waiting", idle.text.toString())

        program.tap(box.get().findViewById<View>(R.id.ib_btn_taxometr))
        // The taximeter button starts MainActivity and finishes the box.
        assertEquals(MainActivity::class.java.name, shadowOf(App.instance).nextStartedActivity.component?.className)
        assertTrue(box.get().isFinishing)
    }
}
