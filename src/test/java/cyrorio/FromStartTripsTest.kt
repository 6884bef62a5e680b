package cyrorio

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressView
import com.google.android.gms.maps.model.LatLng

/** Driver plans, free ride, return trip: from Home's buttons, with the driver's GPS on, to the request the stand-in receives. */
@RunWith(RobolectricTestRunner::class)
class FromStartTripsTest {
    private val program = Program()

    @Before
    fun setUp() {
        // The driver chose GPS as the location source and allowed it (the host's part: permissions and a fix), and the
        // OSM map (Google's needs Play services).
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        App.instance.appComponent.settingsDriver().run { setLocationMode(0); selectedMapName = "OSM" }
        program.start()
        shadowOf(App.instance.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 53.9; longitude = 27.56; accuracy = 10f; time = System.currentTimeMillis()
        })
        program.idle()
    }

    @After
    fun tearDown() = program.stop()

    /** The view shown by the router tagged [tag]. */
    private fun screen(tag: String): View = program.main.window.decorView.findViewWithTag(tag) ?: throw AssertionError("no $tag")

    private fun row(list: RecyclerView, position: Int): View {
        program.until { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The top dialog's positive button. */
    private fun positive() = program.views().last { it.id == R.id.tv_default_dialog_positive && it.isShown }

    /** The shown toolbar's back arrow (its first child). */
    private fun back(toolbar: Int) = program.tap((program.views().last { it.id == toolbar && it.isShown } as ViewGroup).getChildAt(0))

    /** The shift switch; with no plan the server's answer opens the plans. */
    private fun beginShift() {
        program.tap(program.main.findViewById(R.id.fl_home_shift_switch))
        program.await("shift.begin")
        program.until { program.views().any { it.id == R.id.rv_fragment_tariffs && it.isShown } }
    }

    /** The plan in this row of the plans, and Yes to its question. */
    private fun takePlan(position: Int) {
        program.tap(row(program.main.findViewById(R.id.rv_fragment_tariffs), position))
        program.tap(positive())
    }

    /** The address chooser: the driver searches by text (the server's finds are listed) and picks the place found; or
     * moves the map's pin (the map reports where it stopped) and the server's nearest address fills the field; confirmed. */
    private fun chooseAddress(nearest: String = "Main St 1", search: String? = null) {
        val chooser = screen("ChooseAddressRouter") as ChooseAddressView
        val field = chooser.findViewById<EditText>(R.id.et_choose_address)
        if (search != null) {
            field.requestFocus()
            field.setText(search)
            assertEquals(search, program.await("address.find-address").get("text").asString)
            val found = row(chooser.findViewById(R.id.rv_choose_address_addresses_list), 0)
            assertTrue(program.views(found).any { it is TextView && it.text.toString() == nearest })
            program.tap(found)
        } else {
            chooser.onPinPositionChanged(LatLng(53.9, 27.56))
            program.until { field.text.toString() == nearest }
        }
        program.tap(chooser.findViewById(R.id.ib_choose_address_success))
    }

    /** Beginning a shift with no plan opens the plans; closing them without one ends the shift. */
    @Test
    fun shiftWithoutAPlanEndsWhenThePlansClose() {
        beginShift()
        back(R.id.toolbar_fragment_tariffs)
        program.await("shift.end")
        program.until { !program.component.driverState().isBusy && !Navigation.hasRouter("DriverPlansRouter") }
    }

    /** A plan dearer than the balance (500) is refused with the server's message; one it covers is paid and Home shows both. */
    @Test
    fun aPlanIsPaidFromTheBalance() {
        program.standIn.state.getAsJsonArray("driverPlans").add(JsonParser.parseString("""{"id": "P2", "name": "Week", "cost": 900.00}"""))
        beginShift()
        takePlan(1)
        program.until { program.texts().contains("Not enough money for the plan: it costs 900.00") }
        program.tap(positive())
        takePlan(0)
        program.until { !Navigation.hasRouter("DriverPlansRouter") }
        program.until { program.texts().containsAll(listOf("Day", "480 BYN")) }
    }

    /** Once a plan allows it: back from the options ends the flow; then the one tariff's options, an option switched
     * on, the route (the address nearest the driver, then one searched by text and the one nearest the pin), submitted. */
    @Test
    fun freeRideSubmitsTheOrder() {
        val freeRide = openFreeRide()
        back(R.id.toolbar_fragment_free_ride_options)
        assertFalse(Navigation.hasRouter("CyroRioRouter"))
        program.tap(freeRide)
        program.until { Navigation.hasRouter("CyroRioOptionsRouter") }
        val options = screen("CyroRioOptionsRouter")
        program.tap(row(options.findViewById(R.id.rv_fragment_free_options_list), 0).findViewById(R.id.sw_item_option))
        program.tap(options.findViewById(R.id.ib_free_ride_options_next))
        program.await("address.find-nearest")
        val route = screen("BribeRenRouter").findViewById<RecyclerView>(R.id.aa_list)
        program.tap(row(route, 1))
        chooseAddress("Station", "stat")
        program.until { route.adapter!!.itemCount == 3 }
        program.tap(screen("BribeRenRouter").findViewById(R.id.ib_choose_address_success))
        val order = program.await("orders.submit")
        assertEquals(1L, order.get("tariffId").asLong)
        assertEquals(listOf(1L), order.getAsJsonArray("options").map { it.asLong })
        assertEquals(listOf("Main St 1", "Station"), order.getAsJsonArray("addresses").map { it.asJsonObject.get("formatted").asString })
        program.until { !Navigation.hasRouter("CyroRioRouter") }
        // The server's new order: the driver's own, the ride under way.
        program.until { program.component.driverState().eventQueue.findOrder(506, 2)?.status == 4 }
        assertEquals("Child seat", program.component.driverState().eventQueue.findOrder(506, 2)!!.options)
    }

    /** On shift with a plan, Home's free ride button opens the one tariff's options. */
    private fun openFreeRide(): View {
        beginShift()
        takePlan(0)
        val freeRide = program.main.findViewById<View>(R.id.cv_home_button_free_ride)
        program.until { freeRide.isEnabled }
        program.tap(freeRide)
        program.until { Navigation.hasRouter("CyroRioOptionsRouter") }
        return freeRide
    }

    /** Back from the route returns to the one tariff's options, the flow stays open. */
    @Test
    fun backFromTheRouteReturnsToTheOptions() {
        openFreeRide()
        program.tap(screen("CyroRioOptionsRouter").findViewById(R.id.ib_free_ride_options_next))
        program.until { Navigation.hasRouter("BribeRenRouter") }
        back(R.id.fragment_add_edit_address_toolbar)
        assertFalse(Navigation.hasRouter("BribeRenRouter"))
        assertTrue(Navigation.hasRouter("CyroRioOptionsRouter") && Navigation.hasRouter("CyroRioRouter"))
    }

    /** On shift, with a plan that allows return trips, the home address is set from the map, kept (No), then reset. */
    @Test
    fun returnTripSetAndReset() {
        program.standIn.state.getAsJsonArray("driverPlans")[0].asJsonObject.addProperty("returnTripEnabled", true)
        beginShift()
        takePlan(0)
        program.await("return-trip.get")
        val button = program.main.findViewById<View>(R.id.cv_home_button_return_trip)
        program.until { button.isEnabled }

        program.tap(button)
        chooseAddress()
        program.until { program.texts().contains("Set the return trip to Main St 1?") }
        program.tap(positive())
        assertEquals("Main St 1", program.await("return-trip.set-up").getAsJsonObject("address").get("formatted").asString)
        program.until { !Navigation.hasRouter("ReturnTripRouter") }
        assertEquals("Main St 1", program.standIn.state.getAsJsonObject("returnTrip").get("formatted").asString)

        program.tap(button)
        program.until { program.texts().contains("Reset the return trip to Main St 1?") }
        program.tap(program.views().last { it.id == R.id.tv_default_dialog_negative && it.isShown })
        assertFalse(Navigation.hasRouter("ReturnTripRouter"))
        program.tap(button)
        program.until { program.texts().contains("Reset the return trip to Main St 1?") }
        program.tap(positive())
        program.await("return-trip.reset")
        program.until { !Navigation.hasRouter("ReturnTripRouter") }
        assertFalse(program.standIn.state.has("returnTrip"))
    }
}
