package cyrorio

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressView
import com.google.android.gms.maps.model.LatLng

/** C9 free ride, C10 return trip: from Home's buttons, with the driver's GPS on, to the request the stand-in receives. */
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

    /** The address chooser: the driver moves the map's pin (the map reports where it stopped); the server's nearest address fills the field; confirmed. */
    private fun chooseAddress(pin: LatLng = LatLng(53.9, 27.56), nearest: String = "Main St 1") {
        val chooser = screen("ChooseAddressRouter") as ChooseAddressView
        val field = chooser.findViewById<EditText>(R.id.et_choose_address)
        chooser.onPinPositionChanged(pin)
        program.until { field.text.toString() == nearest }
        program.tap(chooser.findViewById(R.id.ib_choose_address_success))
    }

    /** C9, A21: the one tariff's options, an option switched on, the route (the address nearest the driver, then the one nearest the pin), submitted. */
    @Test
    fun freeRideSubmitsTheOrder() {
        program.tap(program.main.findViewById(R.id.cv_home_button_free_ride))
        program.await("orders.get-tariffs")
        program.until { Navigation.hasRouter("CyroRioOptionsRouter") }
        val options = screen("CyroRioOptionsRouter")
        program.tap(row(options.findViewById(R.id.rv_fragment_free_options_list), 0).findViewById(R.id.sw_item_option))
        program.tap(options.findViewById(R.id.ib_free_ride_options_next))
        program.await("address.find-nearest")
        val route = screen("BribeRenRouter").findViewById<RecyclerView>(R.id.aa_list)
        program.tap(row(route, 1))
        chooseAddress(LatLng(53.891, 27.552), "Station")
        program.until { route.adapter!!.itemCount == 3 }
        program.tap(screen("BribeRenRouter").findViewById(R.id.ib_choose_address_success))
        val order = program.await("orders.submit")
        assertEquals(1L, order.get("tariffId").asLong)
        assertEquals(listOf(1L), order.getAsJsonArray("options").map { it.asLong })
        assertEquals(listOf("Main St 1", "Station"), order.getAsJsonArray("addresses").map { it.asJsonObject.get("formatted").asString })
        program.until { !Navigation.hasRouter("BribeRenRouter") }
        // The server's new order: the driver's own, the ride under way.
        program.until { program.component.driverState().eventQueue.findOrder(506, 2)?.status == 4 }
    }

    /** C10: on shift, with a plan that allows return trips, the home address is set from the map, then reset. */
    @Test
    fun returnTripSetAndReset() {
        program.standIn.state.getAsJsonArray("driverPlans")[0].asJsonObject.addProperty("returnTripEnabled", true)
        program.tap(program.main.findViewById(R.id.fl_home_shift_switch))
        program.await("shift.begin")
        program.tap(program.main.findViewById(R.id.cv_home_button_tariff))
        program.until { program.views().any { it.id == R.id.rv_fragment_tariffs && it.isShown } }
        program.tap(row(program.main.findViewById(R.id.rv_fragment_tariffs), 0))
        program.tap(positive())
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
        program.tap(positive())
        program.await("return-trip.reset")
        program.until { !Navigation.hasRouter("ReturnTripRouter") }
        assertFalse(program.standIn.state.has("returnTrip"))
    }
}
