/*
 * Drives the driver's start screens against a local test server from StandIn, whose URL replaces
 * the central server list before each test. The flows are: the organization code, login by phone
 * and SMS code, registration, the callsign lookup and the PIN check. Screens are built with
 * Robolectric, and the tests wait through idleUntil on screen state or on the JSON state the
 * server records. Replies come back from other threads, so the main looper must keep being idled.
 * ActivityStart.route tells which step the stored settings lead to next, and tearDown stops the
 * driver and then the server.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.factories.AppComponent
import by.bertel.berteldriver.R
import com.google.gson.Gson
import config.CentralServers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import presets.ServerPresets
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.RegNumMask
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import stubs.server.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StartFlowTest {

    /**
     * Port 0 lets the server pick a free port; trustStore runs once, before any test sends a
     * request.
     */
    private val standIn = StandIn().start(0).also { it.trustStore() }
    /**
     * A getter, so each use reads the API provider of the app's current component.
     */
    private val api get() = (App.instance.getAppComponent() as AppComponent).getApiProvider()

    @Before
    fun setUp() {
        // Both the presets and CentralServers.URLS point at the test server, so the code lookup
        // reaches it whichever list is read.
        ServerPresets.centralHosts = arrayOf(standIn.centralUrl())
        CentralServers.URLS = ServerPresets.centralHosts
    }

    @After
    fun tearDown() {
        // The driver is stopped before the server, so nothing still running sends requests to a
        // closed port.
        App.instance.stopDriver()
        standIn.stop()
    }

    /**
     * Polls at most 500 times, 20 ms apart, which is about 10 seconds. Each round idles the main
     * looper so delivered replies run, and it throws "timed out" if done never turns true.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun AppCompatActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Idles once after the click so the handlers it posted run before the next step.
     */
    private fun AppCompatActivity.click(id: Int) { findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }
    /**
     * Stores a login and password and points the login helper at the test server for this package,
     * so ActivityStart opens as a logged-in driver.
     */
    private fun loggedIn() = api.settingsStore.run { login = "org-1"; password = "c3AskmSqgU3ss9VjzuL3QKejbI=="; api.centralLoginHelper.setAPIUrl(listOf(standIn.hostPort())); api.centralLoginHelper.setOrganizationPackage(App.instance.packageName) }

    /** The code screen the launcher hands on to; a code the central server knows no organization for is refused. */
    @Test
    fun organizationCodeStoresTheCentralServersList() {
        // Each call builds the launcher first and starts the code screen from the intent the
        // launcher started.
        fun codeScreen() = Robolectric.buildActivity(ActivityStartHiveTaxiDriverApp::class.java,
            shadowOf(Robolectric.buildActivity(ActivityStart::class.java).setup().get()).nextStartedActivity).setup().get()
        val wrong = codeScreen()
        wrong.type(R.id.pin_value, "0043")
        wrong.click(R.id.send_pin)
        // A refused code shows an alert dialog; waiting on it instead of on time keeps the test
        // free of server latency.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(wrong.getString(R.string.message_error_code), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        val activity = codeScreen()
        // A two-digit code gets the length error on the field right after the click, with no wait.
        activity.type(R.id.pin_value, "12")
        activity.click(R.id.send_pin)
        assertEquals(activity.getString(R.string.error_lenght_code), activity.findViewById<EditText>(R.id.pin_value).error)
        activity.type(R.id.pin_value, "0042")
        activity.click(R.id.send_pin)
        // When the code is accepted, the screen finishes, stores the server's host and port as the
        // API URL list and restarts ActivityStart, which now routes to LOGIN.
        idleUntil { activity.isFinishing }
        assertEquals(listOf(standIn.hostPort()), api.centralLoginHelper.apiUrl)
        assertEquals(ActivityStart::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(ActivityStart.LOGIN, ActivityStart.route(api.centralLoginHelper, api.settingsStore, false))
    }

    /** After a mistyped code is refused, the right one typed on the same screen is asked for again and accepted. */
    @Test
    fun aRefusedCodeCanBeCorrectedOnTheSameScreen() {
        val code = Robolectric.buildActivity(ActivityStartHiveTaxiDriverApp::class.java,
            shadowOf(Robolectric.buildActivity(ActivityStart::class.java).setup().get()).nextStartedActivity).setup().get()
        code.type(R.id.pin_value, "0043")
        code.click(R.id.send_pin)
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // Once dismissed, the old dialog's isShowing is false, so the wait below ends only on the
        // finish or a new dialog.
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        code.type(R.id.pin_value, "0042")
        code.click(R.id.send_pin)
        idleUntil { code.isFinishing || ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The wait above ends on either outcome, and this assert then checks for the finish, so a
        // second refusal fails at once instead of timing out.
        assertTrue(code.isFinishing)
        assertEquals(listOf(standIn.hostPort()), api.centralLoginHelper.apiUrl)
    }

    @Test
    fun phoneAndSmsCodeLogTheDriverIn() {
        api.centralLoginHelper.setAPIUrl(listOf(standIn.hostPort()))
        val login = Robolectric.buildActivity(ActivityLogin::class.java).setup().get()
        // The login layout turns visible once the screen is ready, and +375 is then expected as
        // the phone prefix.
        idleUntil { login.findViewById<View>(R.id.login_layout).visibility == View.VISIBLE }
        assertEquals("+375", login.findViewById<TextView>(R.id.login_phone_code_prefix).text.toString())
        login.type(R.id.login_phone_code, "291234567")
        login.click(R.id.login_main_button)
        // The server files each code it sends under the full number, prefix plus typed digits; the
        // test reads that code to type it back.
        idleUntil { standIn.state.getAsJsonObject("loginCodes").has("+375291234567") }
        // The button switches to the enter label once the code is asked for, which marks the
        // second step.
        idleUntil { login.findViewById<TextView>(R.id.login_main_button).text == login.getString(R.string.login_enter) }
        login.type(R.id.login_phone_code, standIn.state.getAsJsonObject("loginCodes").get("+375291234567").asString)
        login.click(R.id.login_main_button)
        idleUntil { login.isFinishing }
        assertEquals("org-1", api.settingsStore.login)
        // After login, the stored settings route ActivityStart to CALLSIGN.
        assertEquals(ActivityStart.CALLSIGN, ActivityStart.route(api.centralLoginHelper, api.settingsStore, false))
    }

    /** Replies that come after a start screen was turned (its old instance destroyed) are left to the new one. */
    @Test
    fun repliesAfterAStartScreenIsTurnedAreDropped() {
        api.centralLoginHelper.setAPIUrl(listOf(standIn.hostPort()))
        // Gives about half a second of idling so late replies are delivered. The test has no
        // asserts, so it passes only if none of them throws on a destroyed screen.
        fun settle() = repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        fun ActivityController<ActivityLogin>.shown() = idleUntil { get().findViewById<View>(R.id.login_layout).visibility == View.VISIBLE }
        // Recreated right after create, so the first instance is destroyed with its request still
        // out.
        Robolectric.buildActivity(ActivityLogin::class.java).create().recreate().start().resume().visible().shown() // turned while the countries load
        settle()
        val screen = Robolectric.buildActivity(ActivityLogin::class.java).setup().apply { shown() }
        screen.get().type(R.id.login_phone_code, "291234567")
        screen.get().findViewById<View>(R.id.login_main_button).performClick()
        // Turned after the click, so the SMS request's reply reaches a destroyed instance.
        screen.recreate().shown() // turned while the SMS code is asked for
        idleUntil { standIn.state.getAsJsonObject("loginCodes").has("+375291234567") }
        settle()
        // Saves a step 3 registration state, so the registration screen below opens at the phone
        // step.
        stepThree()
        val reg = Robolectric.buildActivity(ActivityRegistration::class.java).setup()
        reg.get().type(R.id.login_phone_code, "297654321")
        reg.get().findViewById<View>(R.id.send_step_tree_sms).performClick()
        // Turned right after the send, so the registration's reply reaches a destroyed instance.
        reg.recreate() // turned while the registration is sent
        // Exactly one registration must be on the server even though the screen was turned
        // mid-request.
        idleUntil { standIn.state.getAsJsonArray("registrations").size() == 1 }
        settle()
    }

    /** The registration screen at its step 3 (the phone), with the driver's details filled in. */
    private fun stepThree() {
        api.centralLoginHelper.setAPIUrl(listOf(standIn.hostPort()))
        // Serialised by Gson under state_activity in the regstate preferences, which
        // ActivityRegistration reads at setup.
        val state = RegistrationState().apply {
            step = 3
            regInfo.apply { lastName = "Doe"; firstName = "John"; birthDate = "05.03.1990"; experience = "5"; carNumber = "1234 ab-7"
                carBrand = RegInfo.Item().apply { id = 1 }; carModel = RegInfo.Item().apply { id = 1 }; carColor = RegInfo.Item().apply { id = 1 } }
            details = RegNumMask("Belarus", "9999 AA-9")
        }
        (App.instance.getAppComponent() as AppComponent).getRepositories().saveCountries(listOf(models.ChatInfo().apply { name = "by" }))
        // commit writes synchronously, so the state is stored before the next activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("regstate", 0).edit().putString("state_activity", Gson().toJson(state)).commit()
    }

    @Test
    fun registrationIsSentAndConfirmedWithItsCode() {
        stepThree()
        val reg = Robolectric.buildActivity(ActivityRegistration::class.java).setup().get()
        reg.type(R.id.login_phone_code, "297654321")
        reg.click(R.id.send_step_tree_sms)
        // Sending the phone moves the screen to FRegStep4. The server's first registration then
        // holds the phone and the code it expects.
        idleUntil { reg.supportFragmentManager.findFragmentById(R.id.reg_fragment_container) is FRegStep4 }
        val sent = standIn.state.getAsJsonArray("registrations")[0].asJsonObject
        // The typed 9 digits are sent with the +375 prefix.
        assertEquals("+375297654321", sent.get("phone").asString)
        reg.type(R.id.edit_step_tree_code, sent.get("code").asString)
        reg.click(R.id.send_step_tree_code)
        idleUntil { reg.isFinishing }
        assertEquals("org-1", api.settingsStore.login)
        assertTrue(sent.get("confirmed").asBoolean)
    }

    @Test
    fun callsignFindsTheDriverAndPinStartsDriving() {
        loggedIn()
        val start = Robolectric.buildActivity(ActivityStart::class.java).setup().get()
        // The car's brand and model appear once ActivityStart has loaded the logged-in driver's
        // car from the server.
        idleUntil { start.findViewById<TextView>(R.id.fvc_brand_name_and_model_name)?.text == "Lada Vesta" }
        assertEquals("A 123 BC", start.findViewById<TextView>(R.id.fvc_regnum_value).text.toString())
        start.type(R.id.callsign_value, "101")
        start.click(R.id.send_fv_pin)
        idleUntil { start.supportFragmentManager.findFragmentById(R.id.ap_cont_pin) is FValidatePin }
        // Callsign 101 must resolve to driver id 7 by the time the PIN step shows.
        assertEquals(7L, api.settingsStore.driverId)
        shadowOf(Looper.getMainLooper()).idle()
        start.type(R.id.pin_value, "0000")
        // The PIN is submitted by the keyboard's done action, not by a button.
        start.findViewById<EditText>(R.id.pin_value).onEditorAction(EditorInfo.IME_ACTION_DONE)
        // A wrong PIN, 0000, shows a dialog and empties the field for the next try.
        idleUntil { ShadowAlertDialog.getLatestDialog() != null }
        assertEquals("", start.findViewById<EditText>(R.id.pin_value).text.toString())
        start.type(R.id.pin_value, "1234")
        start.findViewById<EditText>(R.id.pin_value).onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The right PIN finishes the start screen, which starts MainActivity.
        idleUntil { start.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
    }
}
