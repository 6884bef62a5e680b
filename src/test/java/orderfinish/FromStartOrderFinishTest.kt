package orderfinish

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressView

/** The driver's order 501 (seed of the stand-in) under way, finished or its route edited from its taximeter. */
@RunWith(RobolectricTestRunner::class)
class FromStartOrderFinishTest {
    private val program = Program()

    @Before
    fun setUp() {
        // The driver allowed the location on the permission screens; the GPS gives a fix at the pickup.
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        program.start()
    }

    @After
    fun tearDown() = program.stop()

    private fun pump(ms: Long = 1000) = repeat((ms / 20).toInt()) { program.idle(); Thread.sleep(5) }

    private fun fix() = shadowOf(App.instance.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 53.9; longitude = 27.56; accuracy = 5f; time = System.currentTimeMillis()
        })

    /** As FromStartOrderWorkTest: the orders screen applies the driver's views, the server moves its 501 under way and pushes it,
     * the driver taps its row. */
    private fun showUnderWay() {
        program.tap(program.main.findViewById(R.id.cv_home_button_orders))
        program.await("order.view.apply")
        pump()
        val order = program.standIn.state.getAsJsonArray("orders")[0].asJsonObject.getAsJsonObject("order")
        order.addProperty("status", 4)
        program.standIn.push("order.updated", """{"order": $order, "channel": 2}""")
        pump()
        program.tapOwnRow("Main St 1")
        pump(200)
    }

    private fun tap(id: Int, root: View = program.main.window.decorView) = program.tap(root.findViewById(id))

    private fun bonusesShown() = program.main.findViewById<TextView>(R.id.tv_view_order_finish_bonuses_value).takeIf { it.isShown }?.text?.toString()

    private fun route(params: com.google.gson.JsonObject) = params.getAsJsonArray("route").map { it.asJsonObject.get("formatted").asString }

    /** Standing at the pickup the 3 free minutes run out and 10 minutes of paid waiting (0.30 a minute) follow; the
     * taximeter's finish checks the destination (the found address replaces the last stop), then the receipt of the taximeter's
     * fare (2.50 + 3.00 and the ride's minutes): the client's 5 bonuses are taken off; the driver raises the total (the server
     * allows not lower: 3), lowers the bonuses to 3 (not above 5) and completes at the server, which closes the order for good. */
    @Test
    fun finishFromTheTaximeter() {
        program.standIn.push("session.config", """{"isNewParameters": false, "config": {"currency": "BYN", "currencyShort": "BYN",
            "currencySymbol": "Br", "distanceUnit": "km", "chatEnabled": true, "orderChatAllowed": true, "online": true, "orderPolicy": 1,
            "costFilter": true, "distanceFilter": true, "paymentFilter": true, "allowChangeCost": 3, "showCurrency": true}}""")
        showUnderWay()
        assertTrue(Navigation.hasRouter("QuanetroRouter"))
        program.until { fix(); program.component.driverState().eventQueue.getOrder(501)?.fare?.get() != null && program.component.locationTracker().getPrimaryFix() != null }
        val reading = { program.component.driverState().eventQueue.getOrder(501)!!.fare.get()!! }
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4))
        program.until { reading().fsmState!!.inclusion.freeTime == 0L }
        val time = program.main.findViewById<TextView>(R.id.tt_time_route).text.toString()
        program.until { program.main.findViewById<TextView>(R.id.tt_time_route).text.toString() != time }
        tap(R.id.tt_button_idle)
        program.until { reading().state == 3 }
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
        program.until { reading().sum.toDouble() > 5.50 }
        tap(R.id.tt_button_finish)
        assertTrue(Navigation.hasRouter("ValidateAddressRouter"))
        program.await("address.find-nearest")
        program.until { program.main.findViewById<TextView>(R.id.button_validate_order0).text.toString() == "Main St 1" }
        tap(R.id.button_validate_order_prev0)
        assertEquals(listOf("Main St 1", "Main St 1"), route(program.await("order.edit-route")))
        program.until { Navigation.hasRouter("OrderFinishRouter") }
        val fare = program.await("order.reestimate").getAsJsonObject("quanetro").get("sum").asBigDecimal
        assertEquals(5.50, fare.toDouble(), 0.2)
        program.until { program.texts().any { it.startsWith(fare.toPlainString()) } && bonusesShown() == "5" }
        tap(R.id.iv_view_order_finish_edit_total_cost)
        val total = program.main.findViewById<EditText>(R.id.et_view_edit_dialog_field)
        total.setText("0.4")
        tap(R.id.tv_view_edit_dialog_ok)
        assertTrue(Navigation.hasRouter("EditTotalCostDialog"))
        total.setText("20")
        tap(R.id.tv_view_edit_dialog_ok)
        program.until { program.texts().any { it.startsWith("20") } && !Navigation.hasRouter("EditTotalCostDialog") }
        tap(R.id.iv_view_order_finish_bonuses_edit)
        val bonuses = program.main.findViewById<EditText>(R.id.et_view_edit_dialog_field)
        assertEquals("5", bonuses.text.toString())
        bonuses.setText("6")
        tap(R.id.tv_view_edit_dialog_ok)
        assertTrue(Navigation.hasRouter("EditBonusesDialog"))
        bonuses.setText("3")
        tap(R.id.tv_view_edit_dialog_ok)
        program.until { bonusesShown() == "3" && !Navigation.hasRouter("EditBonusesDialog") }
        assertEquals(3.0, program.standIn.lastParams("order.reestimate")!!.get("usedBonuses").asDouble, 0.0)
        tap(R.id.btn_check_action_button)
        val complete = program.await("order.complete")
        assertEquals(501L, complete.get("orderId").asLong)
        // The total 20 is the fare to pay (the fare less the 5 bonuses) and the driver's change.
        assertEquals(20 - (fare.toDouble() - 5), complete.get("costDifference").asDouble, 1e-9)
        assertEquals(3.0, complete.get("usedBonuses").asDouble, 0.0)
        assertTrue(complete.getAsJsonObject("quanetro").get("sum").asBigDecimal >= fare)
        assertTrue(program.standIn.received.none { it.getAsJsonObject("params")?.get("usedBonuses")?.toString() == "6.0" })
        // The server closes the order; the driver's views applied again don't bring it back.
        program.until { program.component.driverState().eventQueue.findOrder(501) == null && !Navigation.hasRouter("QuanetroRouter") }
        val applied = { program.standIn.received.count { it.get("method").asString == "order.view.apply" } }
        val before = applied()
        assertTrue(program.main.findViewById<View>(R.id.cv_home_button_orders).isShown)
        tap(R.id.cv_home_button_orders)
        program.until { applied() > before }
        pump()
        assertEquals(null, program.component.driverState().eventQueue.findOrder(501))
    }

    /** From the taximeter with map: its menu's action at the ride finishes it through the destination check. */
    @Test
    fun finishFromTheTaximeterWithMap() {
        program.main.getSharedPreferences("preferences_drivers", 0).edit().putInt("driverMode", 1).commit()
        program.component.settingsDriver().selectedMapName = "OSM"
        showUnderWay()
        assertTrue(Navigation.hasRouter("QuanetroHiveRouter"))
        program.until { fix(); program.component.driverState().eventQueue.getOrder(501)?.fare?.get() != null && program.component.locationTracker().getPrimaryFix() != null }
        tap(R.id.owm_button_menu)
        tap(R.id.owm_menu_action)
        assertTrue(Navigation.hasRouter("ValidateAddressRouter"))
        program.await("address.find-nearest")
        program.until { program.main.findViewById<TextView>(R.id.button_validate_order0).text.toString() == "Main St 1" }
        tap(R.id.button_validate_order_prev0)
        program.await("order.edit-route")
        program.until { Navigation.hasRouter("OrderFinishRouter") }
        assertEquals(501L, program.await("order.reestimate").get("orderId").asLong)
    }

    /** The taximeter with map's menu edits the route: a stop found by search is added, the route goes to the server,
     * and the taximeter shows the server's order with the new stops. */
    @Test
    fun routeEditedFromTheTaximeterWithMap() {
        program.main.getSharedPreferences("preferences_drivers", 0).edit().putInt("driverMode", 1).commit()
        // The map the driver picked in the settings: OSM draws here (Google's map needs the device's Play services).
        program.component.settingsDriver().selectedMapName = "OSM"
        showUnderWay()
        assertTrue(Navigation.hasRouter("QuanetroHiveRouter"))
        tap(R.id.owm_button_menu)
        tap(R.id.owm_menu_edit_route)
        assertTrue(Navigation.hasRouter("BribeRenRouter"))
        val rows = program.main.findViewById<RecyclerView>(R.id.aa_list)
        program.until { rows.findViewHolderForAdapterPosition(2) != null }
        program.tap(rows.findViewHolderForAdapterPosition(2)!!.itemView)
        assertTrue(Navigation.hasRouter("ChooseAddressRouter"))
        val field = program.main.findViewById<EditText>(R.id.et_choose_address)
        val chooser = generateSequence(field.parent) { it.parent }.filterIsInstance<ChooseAddressView>().first()
        field.requestFocus()
        field.setText("Main")
        assertEquals("Main", program.await("address.find-address").get("text").asString)
        val found = chooser.findViewById<RecyclerView>(R.id.rv_choose_address_addresses_list)
        program.until { found.findViewHolderForAdapterPosition(0) != null }
        program.tap(found.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("Main St 1", field.text.toString())
        // The driver leaves the field and drops the map's pin there: the nearest address is chosen.
        field.clearFocus()
        chooser.onPinPositionChanged(LatLng(53.9, 27.56))
        program.await("address.find-nearest")
        pump(300)
        tap(R.id.ib_choose_address_success, chooser)
        program.until { !Navigation.hasRouter("ChooseAddressRouter") }
        tap(R.id.ib_choose_address_success)
        assertEquals(listOf("Main St 1", "Station", "Main St 1"), route(program.await("order.edit-route")))
        assertTrue(!Navigation.hasRouter("BribeRenRouter"))
        program.until { program.main.findViewById<TextView>(R.id.owm_address).text.toString() == "Station\nMain St 1" }
    }
}
