package driverservice

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.lifecycle.Lifecycle
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart

/** The driver service's answers to the server's pushes, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class FromStartDriverServiceTest {
    private val program = Program()
    private val notifications get() = shadowOf(App.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** Runs the program until done; on a timeout tells what the stand-in received and the screen shows. */
    private fun until(done: () -> Boolean) = try { program.until(done) } catch (e: NoSuchElementException) {
        throw AssertionError("${program.standIn.received.map { it["method"].asString }} ${program.texts()}")
    }

    @After
    fun tearDown() = program.stop()

    private fun order(id: Long, status: Int = 1, channel: Int = 0) = program.standIn.push("order.added", """{"order": {"id": $id,
        "status": $status, "address": "Station $id", "paymentType": "card", "cost": 9.00, "distance": 2400, "tariff": {"id": 1, "name": "Standard"},
        "stops": [{"address": "Station $id", "lat": 53.89, "lon": 27.55}, {"address": "Main St 1", "lat": 53.9, "lon": 27.56}]}, "channel": $channel}""")

    @Test
    fun newOrdersNotifyTheThreeNewestAndAChatJoinItsOwn() {
        program.start()
        program.mainController.pause().stop()
        (1L..4L).forEach { order(600 + it) }
        until { notifications.getNotification(604) != null }
        assertEquals(null, notifications.getNotification(601))
        assertEquals(listOf(602, 603, 604), (602..604).filter { notifications.getNotification(it) != null })
        assertTrue(shadowOf(notifications.getNotification(604)).contentText.contains("Station 604 · 2.4 km · 9.00 BYN"))
        program.standIn.push("chat.message", """{"orderId": 501, "chatUrl": "/chat/501"}""")
        until { notifications.getNotification(501 + 901) != null }
        assertTrue(program.component.driverState().hasJoinedChat(501))
        // Back in the app by the launcher, tapping the chat's notification opens that order's chat over Home,
        // and a new order's its info; Back returns to Home, and a new order while the app is shown raises none.
        program.mainController.restart().resume()
        tapNotification(501 + 901)
        until { Navigation.hasRouter("ChatRouter") && program.texts().contains("I am at the door") && homeIsUnder() }
        program.main.onBackPressed()
        until { !Navigation.hasRouter("ChatRouter") && homeIsUnder() }
        tapNotification(604)
        until { Navigation.hasRouter("OrderInfoRouter") && program.texts().contains("Station 604") && homeIsUnder() }
        program.main.onBackPressed()
        order(605)
        until { !Navigation.hasRouter("OrderInfoRouter") && program.component.driverState().eventQueue.findOrder(605) != null }
        assertEquals(null, notifications.getNotification(605))
        // Tapped with the app away, too.
        program.mainController.pause().stop()
        tapNotification(501 + 901)
        until { Navigation.hasRouter("ChatRouter") && program.texts().contains("I am at the door") }
        program.mainController.pause().stop()
        tapNotification(604)
        until { Navigation.hasRouter("OrderInfoRouter") && program.texts().contains("Station 604") }
    }

    private fun homeIsUnder() = program.main.findViewById<View>(R.id.fl_home_shift_switch)?.isShown == true

    /** Taps the notification: its content intent starts the main screen, which the manifest makes single-top, so (with
     * CLEAR_TOP) Android hands the intent to the running one's onNewIntent, starting it again first when it was away,
     * pausing it while shown. */
    private fun tapNotification(id: Int) {
        notifications.getNotification(id).contentIntent.send()
        val intent = shadowOf(App.instance).nextStartedActivity
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, App.instance.packageManager.getActivityInfo(intent.component!!, 0).launchMode)
        program.mainController.run { if (get().lifecycle.currentState == Lifecycle.State.RESUMED) pause() else restart() }.newIntent(intent).resume()
    }

    @Test
    fun pushedTextOpensTheReaderWithoutOrdersAndIsNotifiedWithOne() {
        program.start()
        program.standIn.push("push.notification", """{"text": "Fleet meeting at 10"}""")
        until { Navigation.hasRouter("ReadNewsRouter") && program.texts().contains("Fleet meeting at 10") }
        order(505, 2, 2)
        until { program.component.driverState().eventQueue.hasActiveOrders() }
        program.standIn.push("push.notification", """{"text": "Roads closed"}""")
        until { notifications.allNotifications.any { shadowOf(it).contentText == "Roads closed" } }
    }

    @Test
    fun clientPositionIsKeptForTheDriversOrder() {
        program.start()
        order(505, 2, 2)
        until { program.component.driverState().eventQueue.findOrder(505) != null }
        program.standIn.push("order.client.position", """{"orderId": 505, "longitude": 27.57, "latitude": 53.91, "timestamp": "2026-01-01T10:00:00Z"}""")
        until { program.component.driverState().eventQueue.findOrder(505)!!.clientPosition.get() != null }
    }

    @Test
    fun newsAreSyncedIntoTheDatabaseAndUnreadOnesOpenTheReaderThatMarksThemRead() {
        program.start()
        program.await("car-fleet.news")
        until { program.component.dbHelper().getAllNews()!!.any { it.title == "Welcome" } }
        val news = program.standIn.state.getAsJsonArray("news")
        news.add(com.google.gson.JsonParser.parseString("""{"articleId": 2, "title": "Night tariff", "content": "From 22:00",
            "date": "${org.joda.time.DateTime.now()}"}"""))
        program.standIn.push("news.updated", "{}")
        until { program.component.dbHelper().getAllNews()!!.any { it.title == "Night tariff" && !it.isViewed } }
        program.standIn.push("news.updated", "{}")
        until { Navigation.hasRouter("ReadNewsRouter") && program.texts().contains("From 22:00") }
        // Reading its last page marks it read as the reader closes.
        program.tap(program.main.findViewById(R.id.btn_read_news))
        assertTrue(!Navigation.hasRouter("ReadNewsRouter") && program.component.dbHelper().getAllNews()!!.all { it.isViewed })
    }

    @Test
    fun dischargeSuggestionsYesReachesTheServer() {
        // The server's settings suggest discharging within 300 m of the last stop; its order 501 is the driver's ride under
        // way; the location is allowed.
        program.standIn.state.getAsJsonObject("sessionConfig").run { addProperty("dischargeSuggestion", true); addProperty("dischargeDistance", 300) }
        program.standIn.state.getAsJsonArray("orders")[0].asJsonObject.getAsJsonObject("order").addProperty("status", 4)
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val gps = shadowOf(App.instance.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        gps.setLocationEnabled(true)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        program.component.settingsDriver().setLocationMode(0)
        program.start()
        // The orders screen applies the driver's views: the stand-in sends the ride; the car reaches its last stop (Station).
        program.tap(program.main.findViewById(R.id.cv_home_button_orders))
        until { program.component.driverState().eventQueue.findOrder(501)?.status == 4 }
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 53.89; longitude = 27.55; accuracy = 10f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos() })
        until { Navigation.hasRouter("dialog_suggest_discharging") }
        program.tap(program.views().last { it.id == R.id.tv_default_dialog_positive && it.isShown })
        assertEquals(true, program.await("orders.discharging").get("discharging").asBoolean)
    }

    @Test
    fun returnTripOfTheActivePlanTakesTheDriverOffHisCurrentViewAndBack() {
        // The plans (the seed's Day and a Night one) allow return trips; the server holds the driver's return trip.
        val plans = program.standIn.state.getAsJsonArray("driverPlans")
        plans.add(plans[0].asJsonObject.deepCopy().apply { addProperty("id", "P2"); addProperty("name", "Night") })
        plans.forEach { it.asJsonObject.addProperty("returnTripEnabled", true) }
        program.standIn.state.add("returnTrip", com.google.gson.JsonParser.parseString("""{"formatted": "Main St 1"}"""))
        program.start()
        // The plan taken, Home asks for the active plan and, with its return trip on, the trip.
        program.beginShiftWithPlan()
        program.await("return-trip.get")
        assertEquals("driver.current", program.await("order.view.unapply").get("view").asString)
        // Without a return trip the driver takes his current view again: he switches to the other plan.
        program.standIn.state.remove("returnTrip")
        val applied = { program.standIn.received.count { it["method"].asString == "order.view.apply" && it["params"].asJsonObject["view"].asString == "driver.current" } }
        val before = applied()
        program.tap(program.main.findViewById<View>(R.id.cv_home_button_tariff))
        until { "Night" in program.texts() }
        program.tap("Night")
        program.tap("Yes")
        until { applied() > before }
    }

    @Test
    fun invalidIdentityStopsDrivingAndRestartsFromTheLauncher() {
        program.start()
        program.standIn.push("session.identity.invalid", "{}")
        until { !App.isRunning }
        assertEquals(ActivityStart::class.java.name, shadowOf(App.instance).nextStartedActivity.component!!.className)
    }
}
