/*
 * Runs the whole program from its start and drives it through standIn's pushes: the orders screen,
 * offers, a preorder, a decline and a server close. The helpers read the screen by walking the
 * window's view tree. click waits until a view is enabled before tapping it. until runs the main
 * looper in small steps and fails with every shown text. rows lays out one tab's list of the
 * orders pager and returns its addresses in adapter order. order builds an order's JSON, and
 * pushOrder sends it as "order.added".
 */
package orders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

/** The driver service's pushes, the orders screen and the offer, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class FromStartOrdersTest {
    private val program = Program()

    @Before
    fun setUp() {
        program.start()
        // Every test begins after this call has been sent.
        program.await("session.auth")
    }

    @After
    fun tearDown() = program.stop()

    /**
     * Walks the tree depth first and collects the text of each shown TextView; a hidden parent
     * also hides its children's texts.
     */
    private fun texts(view: View = program.main.window.decorView): List<String> =
        (if (view is TextView && view.isShown) listOf(view.text.toString()) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList())

    private fun views(view: View): List<View> = listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList())

    /** Taps the topmost shown view with this id once it takes taps. */
    private fun click(id: Int) {
        // The lookup is a lambda, so the view is found again after the wait in case the screen was
        // rebuilt.
        val view = { views(program.main.window.decorView).last { it.id == id && it.isShown } }
        program.until { view().isEnabled }
        program.tap(view())
    }

    /** Runs the main looper until the condition holds. */
    private fun until(what: String, check: () -> Boolean) {
        // Up to 250 rounds of 20 ms of looper time plus a 20 ms real sleep, so about 5 s of each
        // before failing.
        repeat(250) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); if (check()) return; Thread.sleep(20) }
        // The message lists all shown texts, to show what the screen held at the timeout.
        throw AssertionError("$what ${texts()}")
    }

    /**
     * Each order has two stops: its own address first, then "Main St 1". A distance of 2400 is
     * shown as "2.4 km" on screen. extra is added raw after stops and must start with a comma.
     */
    private fun order(id: Long, status: Int = 1, address: String = "Station", cost: String = "9.00", extra: String = "") =
        """{"id": $id, "status": $status, "address": "$address", "paymentType": "card", "cost": $cost, "distance": 2400,
            "tariff": {"id": 1, "name": "Standard"}, "stops": [{"address": "$address", "lat": 53.89, "lon": 27.55},
            {"address": "Main St 1", "lat": 53.9, "lon": 27.56}]$extra}"""

    private fun push(method: String, json: String) = program.standIn.push(method, json)

    /** The addresses of a tab's rows (its list laid out tall enough for all, a changed row's outgoing copy gone), top first. */
    private fun rows(tab: Int): List<String> {
        // The pager's first child is the RecyclerView that holds the pages; tab is the adapter
        // position of a page, and an unbound page gives an empty list.
        val pages = (views(program.main.window.decorView).lastOrNull { it.id == R.id.vp_view_orders } as ViewGroup?)?.getChildAt(0) as RecyclerView?
        val list = pages?.findViewHolderForAdapterPosition(tab)?.itemView?.findViewById<RecyclerView>(R.id.rv_page_orders)
            ?.apply { measure(0, 0); layout(0, 0, 1080, 4000); itemAnimator?.endAnimations() } ?: return emptyList()
        // The child order can differ from the adapter order, so the rows are sorted by position.
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }
            .map { it.findViewById<TextView>(R.id.tv_item_order_address).text.toString() }
    }

    /**
     * Tabs 0 to 2 map to the three counters; any other index throws.
     */
    private fun counter(tab: Int) = program.main.findViewById<TextView>(listOf(R.id.tv_view_orders_tab_1, R.id.tv_view_orders_tab_2, R.id.tv_view_orders_tab_3)[tab]).text.toString()

    /** The stand the driver chose shows in the bar; each tab's counter matches its rows; sort reorders the free ones. */
    @Test
    fun ordersScreenShowsTheStandCountsAndSortsItsRows() {
        // The stand button takes taps on shift.
        program.beginShiftWithPlan()
        click(R.id.cv_home_button_stand)
        until("stands") { texts().contains("Station") }
        program.tap("Station")
        // Tapping "Station" registers at stand 3.
        assertEquals(3L, program.await("stands.register").get("id").asLong)
        program.main.onBackPressed()
        click(R.id.cv_home_button_orders)
        // Three free orders, and one in the own tab.
        until("listed") { rows(0).size == 3 && rows(2).size == 1 }
        // The bar shows the stand's name as a prefix and 3 as its value.
        assertEquals(listOf("Station | ", "3"), listOf(R.id.tv_view_orders_toolbar_prefix, R.id.tv_view_orders_toolbar_value).map { program.main.findViewById<TextView>(it).text.toString() })
        assertEquals((0..2).map { rows(it).size.toString() }, (0..2).map(::counter))
        // Before sorting, the rows are Airport, Station, Market; the sort reverses them.
        assertEquals(listOf("Airport", "Station", "Market"), rows(0))
        click(R.id.fab_view_orders_sort)
        until("sorted") { rows(0) == listOf("Market", "Station", "Airport") }
    }

    /** After a taken offer the next ones show; the stand-in takes each offer, and a taken order is listed once, in the own tab. */
    @Test
    fun offersAfterATakenOneAreShown() {
        program.beginShiftWithPlan()
        click(R.id.cv_home_button_orders)
        until("listed") { rows(0).size == 3 }
        // Each taken offer adds one row to the own tab: 1 becomes 2 after 502, then 3 after 504.
        for (id in listOf(502, 504)) {
            push("order.offer", """{"orderId": $id}""")
            until("offer $id") { Navigation.hasRouter("TagOffer") }
            click(R.id.fl_offer_confirm)
            until("taken $id") { !Navigation.hasRouter("TagOffer") && Navigation.hasRouter("OrdersRouter") && rows(2).size == (if (id == 502) 2 else 3) }
        }
        assertEquals(listOf("Airport", "Main St 1", "Station"), rows(2))
        // The two taken orders leave the free tab, so only Market stays.
        assertEquals(listOf("Market"), rows(0))
        assertEquals(listOf("1", "1", "3"), (0..2).map(::counter))
        val taken = program.standIn.state.getAsJsonArray("orders")[2].asJsonObject // the seed's 504
        // standIn recorded the taken order as the driver's current one, with status 2.
        assertEquals(listOf("driver.current", "2"), listOf(taken["view"].asString, taken["order"].asJsonObject["status"].asString))
        push("order.offer", """{"orderId": 505}""")
        // The third offer shows 505's cost, 14.50.
        until("third offer") { Navigation.hasRouter("TagOffer") && texts().contains("14.50") }
    }

    /**
     * Sends order(...) as an "order.added" push on the given channel.
     */
    private fun pushOrder(id: Long, channel: Int, status: Int = 1, address: String = "Station", extra: String = "") =
        push("order.added", """{"order": ${order(id, status, address, extra = extra)}, "channel": $channel}""")

    @Test
    fun pushedOfferShowsTheOrderAndItsDeclineReachesTheServer() {
        pushOrder(502, 0)
        push("order.offer", """{"orderId": 502}""")
        // The offer shows the tariff name, the default cost 9.00 and 2400 as "2.4 km".
        until("offer") { Navigation.hasRouter("TagOffer") && texts().containsAll(listOf("Standard", "9.00", "2.4 km")) }
        click(R.id.btn_offer_decline)
        // The decline asks for confirmation; only its positive button sends "order.decline".
        click(R.id.tv_default_dialog_positive)
        assertEquals(502L, program.await("order.decline").get("orderId").asLong)
        until("offer closed") { !Navigation.hasRouter("TagOffer") }
    }

    @Test
    fun preorderNeedingConfirmationOpensThePreorderOffer() {
        // The stand-in's preorder 503 to confirm is the driver's; the orders screen applies his views and the stand-in sends it.
        program.standIn.state.getAsJsonArray("orders")[4].asJsonObject.addProperty("view", "driver.current")
        // Opening the orders screen applies the driver's views, so the changed fifth order (503)
        // now reaches the driver.
        program.tap(program.main.findViewById(R.id.cv_home_button_orders))
        until("preorder offer") { Navigation.hasRouter("TagPreorder") && texts().containsAll(listOf("Standard", "15.00")) }
    }

    @Test
    fun orderClosedByTheServerShowsTheCancelledDialog() {
        // Closing the driver's order 501 from the server opens the order-removed dialog's router.
        push("order.closed", """{"orderId": 501, "status": 3}""")
        until("dialog") { Navigation.hasRouter("dialog_order_removed") }
    }
}
