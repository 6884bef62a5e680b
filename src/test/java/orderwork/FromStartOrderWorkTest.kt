package orderwork

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrder
import java.time.Duration

/** D1–D11, A15: the driver's order 501 (seed of the stand-in) opened as the main screen opens it when its status changes. */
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

    /** The orders screen applies the driver's views; the server moves order 501 to the status; its row asks the main screen to show it. */
    private fun show(status: Int) {
        program.main.findViewById<View>(R.id.cv_home_button_orders).performClick()
        program.await("order.view.apply")
        pump()
        program.standIn.push("order.updated", """{"order": {"id": 501, "status": $status, "address": "Main St 1",
            "stops": [{"address": "Main St 1", "lat": 53.9, "lon": 27.56}, {"address": "Station", "lat": 53.89, "lon": 27.55}],
            "time": 1767261600000, "paymentType": "cash", "cost": 12.50, "tariff": {"id": 1, "name": "Standard"}, "distance": 2400, "clientPhone": "+100"}, "channel": 2}""")
        pump()
        program.component.hiveBus().post(BusWishShowOrder(501))
        pump(200)
    }

    /** D1: the assigned order opens its work screen; "Arrived" tells the server. */
    @Test
    fun orderWork() {
        show(2)
        assertTrue(texts().containsAll(listOf("Main St 1", "Station", "Arrived")))
        pump(3000)
        program.main.findViewById<View>(R.id.order_work_action_button).performClick()
        assertEquals(501L, program.await("order.arrived").get("orderId").asLong)
    }

    /** C3, C4: an order offered to the driver opens its info with the tariff; its map opens the route. */
    @Test
    fun orderInfoAndItsRoute() {
        show(1)
        assertTrue(Navigation.hasRouter("OrderInfoRouter"))
        assertTrue(texts().contains("Standard"))
        program.main.findViewById<View>(R.id.iv_dialog_order_info_map).performClick()
        pump(200)
        assertTrue(Navigation.hasRouter("OrderRouteRouter"))
    }

    /** D2: an order under way opens the taximeter. */
    @Test
    fun taximeter() {
        show(4)
        assertTrue(Navigation.hasRouter("QuanetroRouter"))
        assertTrue(texts().contains("Taximeter"))
    }

    /** D4, C5: the taximeter's menu opens, and from it the order's details (its stops). */
    @Test
    fun taximeterMenuAndOrderDetails() {
        show(4)
        tapDebounced(R.id.tt_menu)
        assertTrue(Navigation.hasRouter("QuanetroMenuRouter"))
        tapDebounced(R.id.t_o_show_order_info)
        assertTrue(Navigation.hasRouter("OrderDetailsRouter"))
        assertTrue(texts().contains("Station"))
    }

    /** A ButterKnife-bound view: its click guard is reset (a click earlier in the sandbox leaves it shut). */
    private fun tapDebounced(id: Int) {
        butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        program.main.findViewById<View>(id).performClick()
        pump(200)
    }

    /** D3: in manual mode the order under way opens the taximeter with the map. */
    @Test
    fun taximeterWithMap() {
        program.main.getSharedPreferences("preferences_drivers", 0).edit().putInt("driverMode", 1).commit()
        show(4)
        assertTrue(Navigation.hasRouter("QuanetroHiveRouter"))
        assertTrue(texts().containsAll(listOf("Station", "Taximeter")))
    }
}
