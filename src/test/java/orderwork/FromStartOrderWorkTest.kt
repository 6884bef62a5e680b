package orderwork

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import java.time.Duration

/** The driver's order 501 (seed of the stand-in), moved by the server, opened from its row in the orders' own tab. */
@RunWith(RobolectricTestRunner::class)
class FromStartOrderWorkTest {
    private val program = Program()

    @Before
    fun setUp() {
        program.start()
        program.await("session.auth")
    }

    @After
    fun tearDown() = program.stop()

    /** Runs frames too: a drawn view's traversal barrier holds back the socket's posts until its frame runs. */
    private fun pump(ms: Long = 1000) = repeat((ms / 20).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(5) }

    private fun texts(view: View = program.main.window.decorView): List<String> =
        (if (view is TextView && view.isShown) listOf(view.text.toString()) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList())

    /** The orders screen applies the driver's views; the server moves its order 501 to the status (a preorder: its time) and
     * pushes it; the driver taps its row in the own tab. */
    private fun show(status: Int, preorder: Long? = null) {
        program.tap(program.main.findViewById(R.id.cv_home_button_orders))
        program.await("order.view.apply")
        pump()
        val order = program.standIn.state.getAsJsonArray("orders")[0].asJsonObject.getAsJsonObject("order")
        order.addProperty("status", status)
        preorder?.let { order.addProperty("preorder", it) }
        program.standIn.push("order.updated", """{"order": $order, "channel": 2}""")
        pump()
        program.tapOwnRow("Main St 1")
        pump(200)
    }

    /** The stand-in's status of order 501. */
    private fun status() = program.standIn.state.getAsJsonArray("orders")[0].asJsonObject.getAsJsonObject("order").get("status").asInt

    /** The assigned order opens its work screen with its map (OSM); "Arrived" and then "Go" tell the server, whose order
     * follows: under way, the taximeter opens in its place. */
    @Test
    fun orderWork() {
        // The map the driver picked in the settings: OSM draws here (Google's map needs the device's Play services).
        program.component.settingsDriver().selectedMapName = "OSM"
        show(2)
        assertTrue(texts().containsAll(listOf("Main St 1", "Station", "Arrived")))
        assertTrue(program.main.findViewById<View>(R.id.fow_cont_maps).height > 0)
        // The seed's pickup is 10 minutes after the stand-in's start: minutes to arrive, not months late.
        program.until { "Time to arrive" in texts() && program.main.findViewById<TextView>(R.id.order_work_info_timer).text.startsWith("00:") }
        // The button takes taps after two ticks of the app's clock, a timer in real time (not the looper's): the driver taps until it does.
        val action = program.main.findViewById<View>(R.id.order_work_action_button)
        program.until { program.tap(action); program.standIn.lastParams("order.arrived") != null }
        assertEquals(501L, program.await("order.arrived").get("orderId").asLong)
        program.until { texts().contains("Go") && status() == 3 }
        // Under way, order work closes: the driver taps while the button is there.
        program.until { if (action.isShown) program.tap(action); program.standIn.lastParams("order.underway") != null }
        program.until { status() == 4 && Navigation.hasRouter("QuanetroRouter") }
        assertFalse(Navigation.hasRouter("OrderWorkRouter"))
    }

    /** The driver cancels the taken order: the stand-in puts it back with the free orders, where the orders screen counts it. */
    @Test
    fun cancelledOrderGoesBackToTheFreeOrders() {
        show(2)
        // Cancel takes taps with the action button, after two ticks of the app's clock.
        val cancel = program.main.findViewById<View>(R.id.order_work_cancel_button)
        program.until { cancel.isEnabled }
        program.tap(cancel)
        program.tap(program.views().last { it.id == R.id.tv_default_dialog_positive && it.isShown })
        assertEquals(501L, program.await("order.decline").get("orderId").asLong)
        program.until { status() == 1 && program.main.findViewById<TextView>(R.id.tv_view_orders_tab_1).text.toString() == "4" }
        assertEquals("0", program.main.findViewById<TextView>(R.id.tv_view_orders_tab_3).text.toString())
    }

    /** Once the server joined the order's chat, its icon opens the chat on the stand-in's chat socket. */
    @Test
    fun chatOpensFromOrderWork() {
        show(2)
        program.standIn.push("chat.message", """{"orderId": 501, "chatUrl": "/chat/501"}""")
        val chat = program.main.findViewById<View>(R.id.f_o_i_slide)
        program.until { chat.isShown }
        program.tap(chat)
        program.until { texts().contains("I am at the door") }
    }

    /** Order work's call icon opens the calls: the client's number and the dispatcher's. */
    @Test
    fun callsFromOrderWork() {
        show(2)
        program.tap(program.main.findViewById(R.id.order_work_stat_call))
        program.until { texts().containsAll(listOf("+100", "+375172000000")) }
    }

    /** A preorder whose time has passed: its delay button opens the late-arrival choice; 10 minutes chosen goes to the server. */
    @Test
    fun lateArrival() {
        show(2, preorder = System.currentTimeMillis() - 60_000)
        val delay = program.main.findViewById<View>(R.id.order_set_time_delay)
        program.until { delay.isShown }
        program.tap(delay)
        assertTrue(Navigation.hasRouter("OrderLateArrivalRouter"))
        program.tap(program.main.findViewById(R.id.fl_view_late_10))
        val late = program.await("order.late")
        assertEquals(listOf(501L, 10L), listOf(late.get("orderId").asLong, late.get("minutes").asLong))
        program.until { !Navigation.hasRouter("OrderLateArrivalRouter") }
    }

    /** The navigator chosen in settings (an installed one) is stored, and order work's navigator button launches it on the pickup. */
    @Test
    fun chosenNavigatorIsLaunched() {
        val waze = ComponentName("com.waze", "com.waze.FreeMapAppActivity")
        shadowOf(program.main.packageManager).run {
            addActivityIfNotPresent(waze)
            addIntentFilterForActivity(waze, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        program.openDrawer()
        program.tap(program.main.findViewById(R.id.tv_home_drawer_settings))
        program.tap("Yandex Navigator")
        val apps = program.main.findViewById<RecyclerView>(R.id.rv_view_navigator_apps)
        program.until { apps.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Waze", (apps.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_item_navigator_app)).text)
        program.tap(apps.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("com.waze", program.component.settingsDriver().navigatorApp.packageName)
        repeat(2) { program.main.onBackPressed(); program.idle() }

        show(2)
        program.tap(program.main.findViewById(R.id.btn_fragment_order_work_navigator))
        val launched = shadowOf(program.main).nextStartedActivity
        assertEquals("com.waze", launched.`package`)
        assertTrue(launched.dataString!!.startsWith("geo:53.9,27.56"))
    }

    /** An order offered to the driver opens its info with the tariff; its map opens the route. */
    @Test
    fun orderInfoAndItsRoute() {
        show(1)
        assertTrue(Navigation.hasRouter("OrderInfoRouter"))
        assertTrue(texts().contains("Standard"))
        tap(R.id.iv_dialog_order_info_map)
        assertTrue(Navigation.hasRouter("OrderRouteRouter"))
    }

    /** An order under way opens the taximeter. */
    @Test
    fun taximeter() {
        show(4)
        assertTrue(Navigation.hasRouter("QuanetroRouter"))
        assertTrue(texts().contains("Taximeter"))
    }

    /** The taximeter's menu opens and its arrow closes it; opened again, from it the order's details (its stops); Back
     * closes each. */
    @Test
    fun taximeterMenuAndOrderDetails() {
        show(4)
        tap(R.id.tt_menu)
        program.tap((program.views().last { it.id == R.id.fragment_taximiter_other_toolbar } as ViewGroup).getChildAt(0))
        pump(500)
        assertFalse(Navigation.hasRouter("QuanetroMenuRouter"))
        tap(R.id.tt_menu)
        assertTrue(Navigation.hasRouter("QuanetroMenuRouter"))
        tap(R.id.t_o_show_order_info)
        assertTrue(Navigation.hasRouter("OrderDetailsRouter"))
        assertTrue(texts().contains("Station"))
        program.main.onBackPressed()
        assertFalse(Navigation.hasRouter("OrderDetailsRouter"))
        program.main.onBackPressed()
        assertFalse(Navigation.hasRouter("QuanetroMenuRouter"))
    }

    /** The discharging button sends the flag's other value; the server keeps it with the order, so the next tap switches it off. */
    @Test
    fun dischargingTogglesBothWays() {
        show(4)
        val exempt = program.main.findViewById<View>(R.id.tt_button_exempt)
        program.until { exempt.isEnabled }
        program.tap(exempt)
        assertTrue(program.await("orders.discharging").get("discharging").asBoolean)
        program.until { exempt.isEnabled }
        program.tap(exempt)
        program.until { !program.standIn.lastParams("orders.discharging")!!.get("discharging").asBoolean }
    }

    /** An order taken during the ride (the offer of 502, on shift with a plan) shows in the taximeter's next-order row with its pickup. */
    @Test
    fun nextOrderRowShowsItsAddress() {
        // The row shows with the ride's fare: the location is allowed.
        shadowOf(program.main.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        program.beginShiftWithPlan()
        show(4)
        program.standIn.push("order.offer", """{"orderId": 502}""")
        program.until { Navigation.hasRouter("TagOffer") }
        program.tap(program.views().last { it.id == R.id.fl_offer_confirm && it.isShown })
        assertEquals(502L, program.await("order.accept").get("orderId").asLong)
        // The taken order opens the orders (the offer goes); the driver goes back to the ride by its row there.
        program.until { !Navigation.hasRouter("TagOffer") }
        program.tapOwnRow("Main St 1")
        program.until { program.main.findViewById<TextView?>(R.id.adress_start)?.let { it.isShown && it.text.toString() == "Station" } == true }
    }

    private fun tap(id: Int) {
        program.tap(program.main.findViewById(id))
        pump(200)
    }

    /** In manual mode the order under way opens the taximeter with the map; with the location allowed it meters the ride, once
     * the tariff's 3 free minutes ran out its idle button starts paid waiting, and its back arrow leaves it. */
    @Test
    fun taximeterWithMap() {
        program.main.getSharedPreferences("preferences_drivers", 0).edit().putInt("driverMode", 1).commit()
        show(4)
        assertTrue(Navigation.hasRouter("QuanetroHiveRouter"))
        assertTrue(texts().contains("Station"))
        shadowOf(program.main.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        program.until { program.component.driverState().eventQueue.getOrder(501)?.fare?.get() != null }
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4))
        program.until { program.component.driverState().eventQueue.getOrder(501)?.fare?.get()?.fsmState?.inclusion?.freeTime == 0L }
        program.until { program.main.findViewById<View>(R.id.owm_button_idle).isShown }
        tap(R.id.owm_button_idle)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        program.until { program.main.findViewById<TextView>(R.id.owm_button_idle_time).let { it.isShown && it.text.startsWith("00:3") } }
        program.tap(program.main.findViewById<ViewGroup>(R.id.toolbar_fragment_taximetr_hive).getChildAt(0))
        pump(500)
        assertTrue(!Navigation.hasRouter("QuanetroHiveRouter"))
    }
}
