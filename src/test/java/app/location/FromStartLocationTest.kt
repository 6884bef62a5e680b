package app.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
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
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityLogin
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityStartHiveTaxiDriverApp
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart

/** The GPS fixes the program takes from the start, what the order tracker and the taximeters make of them and the ride's track. */
@RunWith(RobolectricTestRunner::class)
class FromStartLocationTest {
    private val program = Program()
    private val gps get() = shadowOf(App.instance.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    @Before
    fun setUp() {
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        gps.setLocationEnabled(true)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        program.component.settingsDriver().setLocationMode(0)
        program.start()
    }

    /** Runs the program until done; on a timeout tells what the stand-in received and the screen shows. */
    private fun until(done: () -> Boolean) = try { program.until(done) } catch (e: NoSuchElementException) {
        throw AssertionError("${program.standIn.received.map { it["method"].asString }} ${program.texts()}")
    }

    @After
    fun tearDown() = program.stop()

    private var fixes = 0L

    /** A GPS fix; each comes 5 s after the one before, past the provider's 3 s update interval. */
    private fun fix(lat: Double, speed: Float = 0f, mock: Boolean = false) = gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = 27.56; accuracy = 10f; this.speed = speed; time = System.currentTimeMillis() + 5000 * ++fixes
        elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos() + 5_000_000_000 * fixes; isMock = mock
    })

    /** The server moves the driver's order to the status, listed as the stand-in lists its 501: its tariff by id and name only
     * (the taximeter's rates are the tracker's to ask for). */
    private fun order(status: Int, id: Long = 501, extra: String = "", address: String = "Main St 1") = program.standIn.push("order.updated",
        """{"order": {"id": $id, "status": $status, "address": "$address", "stops": [{"address": "$address", "lat": 53.9, "lon": 27.56},
        {"address": "Station", "lat": 53.89, "lon": 27.55}], "paymentType": "cash", "cost": 12.50, "tariff": {"id": 1, "name": "Standard"},
        "distance": 2400$extra}, "channel": 2}""")

    /** The orders screen applies the driver's views; the server starts the ride; its row in the own tab shows it. */
    private fun showRide(id: Long = 501, address: String = "Main St 1") {
        program.tap(program.main.findViewById(R.id.cv_home_button_orders))
        program.await("order.view.apply")
        order(4, id, address = address)
        until { program.component.driverState().eventQueue.findOrder(id)?.status == 4 }
        program.tapOwnRow(address)
        fix(53.9)
        until { shown(R.id.tt_rub).isNotEmpty() }
    }

    private fun shown(id: Int) = program.main.findViewById<TextView>(id).takeIf { it.isShown }?.text?.toString() ?: ""
    private fun fare() = shown(R.id.tt_rub).toDouble()
    private val reading get() = readingOf(501)
    private fun readingOf(id: Long) = program.component.driverState().eventQueue.findOrder(id)!!.fare.get()!!

    /** Until the taximeter refreshed once more (its ride time moved on), so that it shows the latest reading. */
    private fun refreshed() = shown(R.id.tt_time_route).let { time -> until { shown(R.id.tt_time_route) != time } }

    /** A good fix on shift (and while busy) goes to the server; a fake one opens the fake-GPS dialog. */
    @Test
    fun goodFixOnShiftIsSentAndAFakeOneStopsTheDriver() {
        program.tap(program.main.findViewById<View>(R.id.fl_home_shift_switch))
        program.await("shift.begin")
        until { program.component.driverState().isBusy }
        fix(53.91)
        assertEquals(53.91, program.await("location.send").get("latitude").asDouble, 1e-9)
        fix(53.92, mock = true)
        until { Navigation.hasRouter("DialogFakeGps") }
    }

    /** After logging out (the settings' change of server) and in again on the start screens (organization code, phone and
     * SMS code, callsign, PIN) the fixes are taken again. */
    @Test
    fun aSecondLoginTakesFixesAgain() {
        generateSequence { shadowOf(App.instance).nextStartedActivity }.count() // the activities started so far are left behind
        program.changeServer()
        fun <T : Activity> next(type: Class<T>) = Robolectric.buildActivity(type, shadowOf(App.instance).nextStartedActivity).setup().get()
        next(ActivityStart::class.java)
        val code = next(ActivityStartHiveTaxiDriverApp::class.java)
        code.findViewById<EditText>(R.id.pin_value).setText("0042")
        program.tap(code.findViewById(R.id.send_pin))
        until { code.isFinishing }
        next(ActivityStart::class.java)
        val login = next(ActivityLogin::class.java)
        until { login.findViewById<View>(R.id.login_layout).isShown }
        login.findViewById<EditText>(R.id.login_phone_code).setText("291234567")
        program.tap(login.findViewById(R.id.login_main_button))
        // The code in the SMS the driver gets.
        val sms = { program.standIn.state.getAsJsonObject("loginCodes")?.get("+375291234567")?.asString }
        until { sms() != null && login.findViewById<TextView>(R.id.login_main_button).text == login.getString(R.string.login_enter) }
        login.findViewById<EditText>(R.id.login_phone_code).setText(sms())
        program.tap(login.findViewById(R.id.login_main_button))
        until { login.isFinishing }
        val start = next(ActivityStart::class.java)
        start.findViewById<EditText>(R.id.callsign_value).setText("101")
        program.tap(start.findViewById(R.id.send_fv_pin))
        until { start.findViewById<EditText>(R.id.pin_value) != null }
        start.findViewById<EditText>(R.id.pin_value).apply { setText("1234"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        until { start.isFinishing }
        fix(53.91)
        until { program.component.locationTracker().getLastLocation() != null }
    }

    /** Location turned off drops the held fix (the bad-location path). */
    @Test
    fun locationTurnedOffDropsTheFix() {
        fix(53.91)
        until { program.component.locationTracker().getLastLocation() != null }
        gps.setLocationEnabled(false)
        App.instance.sendBroadcast(android.content.Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        until { program.component.locationTracker().getLastLocation() == null }
    }

    /** A fix older than 10 s by the clock is lost on the next check. */
    @Test
    fun staleFixIsLost() {
        fix(53.91)
        until { program.component.locationTracker().getLastLocation() != null }
        val deadline = System.currentTimeMillis() + 20_000
        while (program.component.locationTracker().getLastLocation() != null && System.currentTimeMillis() < deadline) { program.idle(); Thread.sleep(20) }
        assertEquals(null, program.component.locationTracker().getLastLocation())
    }

    /** On the way the tracker counts the metres left to the pickup; far from it with speed it warns; a preorder to confirm opens its offer. */
    @Test
    fun orderTrackerFollowsTheDriversOrders() {
        order(2)
        fix(53.91)
        val order = { program.component.driverState().eventQueue.findOrder(501)!! }
        until { program.component.driverState().eventQueue.findOrder(501)?.distanceLeft?.get() != null }
        assertEquals(1113f, order().distanceLeft.get()!!, 5f)
        fix(53.905)
        until { order().distanceLeft.get()!! < 1000f }
        assertEquals(556f, order().distanceLeft.get()!!, 5f)
        order(3)
        fix(53.91, speed = 10f)
        until { Navigation.hasRouter("DialogLeaveSubmissionAddress") }
        order(7, 507, """, "needsConfirmation": true""")
        until { Navigation.hasRouter("TagPreorder") }
    }

    /** On the way (manual mode, the taximeter with the map) its menu's "Arrived" goes to the server only near the pickup. */
    @Test
    fun arrivedFromTheMapNearThePickupOnly() {
        program.main.getSharedPreferences("preferences_drivers", 0).edit().putInt("driverMode", 1).commit()
        program.tap(program.main.findViewById(R.id.cv_home_button_orders))
        program.await("order.view.apply")
        order(2)
        until { program.component.driverState().eventQueue.findOrder(501)?.status == 2 }
        program.tapOwnRow("Main St 1")
        until { Navigation.hasRouter("QuanetroHiveRouter") }
        val arrive = { program.tap(program.main.findViewById(R.id.owm_button_menu)); program.tap(program.main.findViewById(R.id.owm_menu_action)) }
        fix(53.91)
        until { !program.component.driverState().eventQueue.findOrder(501)!!.isNearPickup() }
        arrive()
        assertEquals("You are too far from the pickup", ShadowToast.getTextOfLatestToast())
        assertEquals(null, program.standIn.lastParams("order.arrived"))
        fix(53.9)
        until { program.component.driverState().eventQueue.findOrder(501)!!.isNearPickup() }
        arrive()
        assertEquals(501L, program.await("order.arrived").get("orderId").asLong)
    }

    /** During the ride the tracker meters the fare and, near the last stop, suggests discharging (the driver service's dialog). */
    @Test
    fun rideIsMeteredAndDischargeSuggestedNearTheLastStop() {
        program.component.appConfig().apply { dischargeSuggestion = true; dischargeDistance = 1000f }
        order(4)
        fix(53.89)
        until { program.component.driverState().eventQueue.findOrder(501)?.fare?.get() != null }
        until { Navigation.hasRouter("dialog_suggest_discharging") }
    }

    /** The taximeter measures the ride from the fixes by the rates the tracker asks for the order (the stand-in's Standard:
     * 2.50, 0.90 a km, 0.20 a minute): ride time from its start, 2 km driven at 15 m/s. */
    @Test
    fun taximeterMeasuresTheRide() {
        showRide()
        assertEquals(501L, program.standIn.lastParams("order.tariff-for-quanetro")!!.get("orderId").asLong)
        assertTrue("${fare()}", fare() in 2.50..2.70)
        assertTrue(shown(R.id.tt_time_route), shown(R.id.tt_time_route).matches(Regex("0:[0-5]\\d")))
        val start = fare()
        var driven = 0
        until { fix(53.9 + minOf(++driven, 20) * 0.0009, speed = 15f); shown(R.id.tt_km_route) == "2.0" }
        assertEquals("54", shown(R.id.tt_speede_route))
        refreshed()
        val (minutes, seconds) = shown(R.id.tt_time_route).split(":").map { it.toDouble() }
        // 2.50 boarding + 0.90 a km over the 2.0 km driven (1.80) + 0.20 a minute of the ride's time so far.
        assertEquals(2.50 + 0.90 * reading.route.distance / 1000 + 0.20 * (minutes + seconds / 60), fare(), 0.02)
        assertEquals(start + 1.80, fare(), 0.08)
    }

    /** Standing, the tariff's 3 free minutes run down uncharged and paid waiting waits for them; then the idle button starts it,
     * 0.30 a minute. The server closes the ride; the next (502) starts with its own free waiting and none of the last one's. */
    @Test
    fun freeWaitingRunsDownThenIdleIsPaid() {
        showRide()
        val start = fare()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        until { reading.fsmState!!.inclusion.freeTime <= 120 }
        refreshed()
        program.tap(program.main.findViewById(R.id.tt_button_idle))
        until { program.texts().any { it.matches(Regex("Paid waiting is not available yet. Free waiting left: (02:00|01:5\\d)")) } }
        program.tap("OK")
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2))
        until { reading.fsmState!!.inclusion.freeTime == 0L }
        refreshed()
        val standing = fare()
        assertEquals(start, standing, 0.1)
        program.tap(program.main.findViewById(R.id.tt_button_idle))
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2))
        until { shown(R.id.tt_idle_time).startsWith("02:0") }
        assertEquals(standing + 0.60, fare(), 0.05)
        program.standIn.push("order.closed", """{"orderId": 501, "status": 5}""")
        program.standIn.push("order.removed", """{"orderId": 501}""")
        until { !Navigation.hasRouter("QuanetroRouter") }
        showRide(502, "Station")
        assertTrue("${readingOf(502).fsmState!!.inclusion.freeTime}", readingOf(502).fsmState!!.inclusion.freeTime > 170)
        assertEquals(0L, readingOf(502).idleTime())
        assertTrue("${fare()}", fare() in 2.50..2.70)
    }

    /** The ride's fixes are written as a GPX track headed with the shift car's callsign, zipped and uploaded when
     * the order closes. */
    @Test
    fun rideTrackIsUploadedZippedWhenTheOrderCloses() {
        program.tap(program.main.findViewById<View>(R.id.fl_home_shift_switch))
        program.await("shift.begin")
        order(4)
        until { program.component.driverState().eventQueue.findOrder(501)?.status == 4 }
        fix(53.91)
        val track = java.io.File(App.instance.filesDir, "tracks/track501.gpx")
        // The header is written off the main thread, the point on it: either may come first.
        until { track.exists() && track.readText().let { "53.91" in it && "<desc>Callsign 101</desc>" in it } }
        program.standIn.push("order.closed", """{"orderId": 501, "status": 5}""")
        until { program.standIn.tracks.isNotEmpty() }
        val upload = program.standIn.tracks[0]
        assertTrue(upload, upload.startsWith("/api/driver-app/1.0/track/501") && upload.contains("PK") && upload.contains("track501.gpx"))
    }
}
