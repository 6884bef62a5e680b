package orders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.WSConnector
import ru.aldera.hivetaxidriverapp.domain.bus.BusNeedConfirmationOrder

/** A12, C2: the driver service's pushes and the offer, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class FromStartOrdersTest {
    private val program = Program()

    @Before
    fun setUp() {
        program.start()
        program.await("session.auth")
    }

    @After
    fun tearDown() = program.stop()

    private fun texts(view: View = program.main.window.decorView): List<String> =
        (if (view is TextView && view.isShown) listOf(view.text.toString()) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList())

    private fun views(view: View): List<View> = listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList())

    /** Taps the topmost shown view with this id. */
    private fun click(id: Int) = program.idle().also { views(program.main.window.decorView).last { it.id == id && it.isShown }.performClick() }.also { program.idle() }

    /** Runs the main looper until the condition holds. */
    private fun until(what: String, check: () -> Boolean) {
        repeat(250) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); if (check()) return; Thread.sleep(20) }
        throw AssertionError("$what ${texts()}")
    }

    private fun order(id: Long, status: Int = 1, address: String = "Station", cost: String = "9.00", extra: String = "") =
        """{"id": $id, "status": $status, "address": "$address", "paymentType": "card", "cost": $cost, "distance": 2400,
            "tariff": {"id": 1, "name": "Standard"}, "stops": [{"address": "$address", "lat": 53.89, "lon": 27.55},
            {"address": "Main St 1", "lat": 53.9, "lon": 27.56}]$extra}"""

    /** Posts what the socket posts for a push (the stand-in's pushes don't reach the program's socket yet). */
    private fun push(method: String, json: String) = program.component.hiveBus().post(WSConnector.gson.fromJson(json, WSConnector.PUSHES[method]))

    private fun pushOrder(id: Long, channel: Int, status: Int = 1, address: String = "Station", extra: String = "") =
        push("order.added", """{"order": ${order(id, status, address, extra = extra)}, "channel": $channel}""")

    @Test
    fun pushedOfferShowsTheOrderAndItsDeclineReachesTheServer() {
        pushOrder(502, 0)
        push("order.offer", """{"orderId": 502}""")
        until("offer") { Navigation.hasRouter("TagOffer") && texts().containsAll(listOf("Standard", "9.00", "2.4 km")) }
        click(R.id.btn_offer_decline)
        click(R.id.tv_default_dialog_positive)
        assertEquals(502L, program.await("order.decline").get("orderId").asLong)
        until("offer closed") { !Navigation.hasRouter("TagOffer") }
    }

    @Test
    fun preorderNeedingConfirmationOpensThePreorderOffer() {
        pushOrder(503, 1, 7, "Main St 1", """, "needsConfirmation": true""")
        until("stored") { program.component.driverState().eventQueue.findOrder(503) != null }
        program.component.hiveBus().post(BusNeedConfirmationOrder(503))
        until("preorder offer") { Navigation.hasRouter("TagPreorder") && texts().containsAll(listOf("Standard", "9.00")) }
    }

    @Test
    fun orderClosedByTheServerShowsTheCancelledDialog() {
        push("order.closed", """{"orderId": 501, "status": 3}""")
        until("dialog") { Navigation.hasRouter("dialog_order_removed") }
    }
}
