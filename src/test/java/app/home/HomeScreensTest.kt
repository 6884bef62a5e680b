package app.home

import android.view.View
import android.widget.ImageView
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
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car

/** B, C, E, F, G, A20: each screen opened from Home's own buttons and drawer, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    private val program = Program()

    @Before
    fun setUp() {
        program.start()
        program.await("session.auth")
    }

    @After
    fun tearDown() = program.stop()

    /** Taps the view, then checks the screen's router is shown and, when given, the text on screen. */
    private fun opens(id: Int, router: String, text: String? = null) {
        program.main.findViewById<View>(id).performClick()
        program.idle()
        assertTrue(router, Navigation.hasRouter(router))
        if (text != null) assertTrue(text, program.texts().contains(text))
    }

    @Test
    fun shiftSwitchBeginsTheShift() {
        program.main.findViewById<View>(R.id.fl_home_shift_switch).performClick()
        program.await("shift.begin")
    }

    @Test
    fun callsFromTheToolbarsPhone() {
        program.views(program.main.findViewById(R.id.toolbar_home)).last { it is ImageView && it.isShown }.performClick()
        program.idle()
        assertTrue(Navigation.hasRouter("CallsRouter"))
    }

    @Test
    fun carsPickerBeginsTheShiftWithTheChosenCar() {
        program.component.driverState().putCar(WS_Car(2, "102", "Skoda", "Octavia", "B456CD"))
        program.main.findViewById<View>(R.id.fl_home_shift_switch).performClick()
        program.idle()
        val picker = program.views().last { it is TextView && it.isShown && it.text.contains("Octavia") }
        generateSequence(picker) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        program.await("shift.begin")
        assertEquals(2L, program.component.driverState().currentCarKey)
    }

    @Test fun about() = opens(R.id.tv_home_drawer_about, "AboutRouter", "About the program")
    @Test fun certificate() = opens(R.id.tv_home_drawer_certificate, "CertificateRouter")
    @Test fun support() = opens(R.id.tv_home_drawer_support, "SupportRouter", "Support")
    /** B7: the driver joins the stand's queue, then leaves it: the server's queue takes them in and out. */
    @Test
    fun standQueueJoinedAndLeft() {
        opens(R.id.cv_home_button_stand, "StandsRouter")
        val stand = program.standIn.state.getAsJsonArray("stands")[0].asJsonObject
        program.until { program.texts().contains("Station") }
        program.tap("Station")
        program.await("stands.register")
        program.until { program.texts().contains("3") }
        program.tap("Not in a stand")
        program.await("stands.unregister")
        program.until { stand["queueSize"].asInt == 2 }
    }
    @Test fun carOptions() = opens(R.id.cv_home_button_option, "OptionsRouter", "Car options")
    @Test fun news() = opens(R.id.tv_home_drawer_notifications, "NewsRouter", "News")
    @Test fun orders() = opens(R.id.cv_home_button_orders, "OrdersRouter", "Orders")
    @Test fun driverPlans() = opens(R.id.cv_home_button_tariff, "DriverPlansRouter", "Choose a plan")
    @Test fun freeRide() = opens(R.id.cv_home_button_free_ride, "CyroRioRouter")
    @Test fun returnTrip() = opens(R.id.cv_home_button_return_trip, "ReturnTripRouter")
    @Test fun money() = opens(R.id.cv_home_button_money, "MoneyRouter")
    @Test fun settings() = opens(R.id.tv_home_drawer_settings, "SettingsRouter", "Settings")
    @Test fun hitchhikeTickets() = opens(R.id.tv_home_drawer_prinono, "ObnoBexRouter", "Client tickets")
    @Test fun debugLog() = opens(R.id.tv_home_drawer_debug, "DebugRouter", "Server errors")
}
