package app.home

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import com.google.gson.JsonParser
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What Home and its drawer's screens show, from the program's start, as the stand-in holds it. */
@RunWith(RobolectricTestRunner::class)
class FromStartHomeTest {
    private val program = Program()

    @After
    fun tearDown() = program.stop()

    private fun text(id: Int) = program.main.findViewById<TextView>(id).text.toString()

    /** The badge counts the unread news the start's sync stored, and is gone once the news list was read. */
    @Test
    fun unreadNewsBadgeFollowsTheStoredCount() {
        (2..3).forEach { program.standIn.state.getAsJsonArray("news").add(JsonParser.parseString(
            """{"articleId": $it, "title": "News $it", "content": "Text $it", "date": "${DateTime.now()}"}""")) }
        program.start()
        val badge = program.main.findViewById<View>(R.id.v_home_notification_indicator)
        program.until { badge.visibility == View.VISIBLE }
        assertEquals("2", text(R.id.tv_home_drawer_news_count))
        program.openDrawer()
        program.tap(program.main.findViewById(R.id.tv_home_drawer_notifications))
        program.until { program.component.dbHelper().getAllNews()!!.all { it.isViewed } }
        program.main.onBackPressed()
        program.until { badge.visibility == View.GONE }
    }

    /** About shows the owner's name, opens his link and shows the forum's icon. */
    @Test
    fun aboutShowsTheOwner() {
        program.start()
        program.openDrawer()
        program.tap(program.main.findViewById(R.id.tv_home_drawer_about))
        assertTrue(program.texts().contains("Example"))
        assertTrue(program.main.findViewById<View>(R.id.iv_support_forum).isShown)
        program.tap(program.main.findViewById(R.id.tv_owner_url))
        val chooser = shadowOf(program.main).nextStartedActivity
        assertEquals("https://example.org", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
    }

    /** Support lists the fleet's contacts; the address opens the mail app. */
    @Test
    fun supportListsTheFleetsContacts() {
        program.start()
        program.openDrawer()
        program.tap(program.main.findViewById(R.id.tv_home_drawer_support))
        program.until { program.texts().containsAll(listOf("+375172000000", "support@example.org")) }
        program.tap("support@example.org")
        assertEquals("mailto:support@example.org", shadowOf(program.main).nextStartedActivity.dataString)
    }

    /** The toolbar's phone offers the dispatcher's number from the session's contacts and dials it. */
    @Test
    fun callsOfferTheDispatcher() {
        program.start()
        shadowOf(program.main.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        program.tap(program.views(program.main.findViewById(R.id.toolbar_home)).last { it is ImageView && it.isShown })
        program.tap("+375172000000")
        assertEquals("tel:+375172000000", shadowOf(program.main).nextStartedActivity.dataString)
    }

    /** On shift, Home counts the options on after each switch the server took; a locked option's row sends nothing. */
    @Test
    fun homeCountsTheOptionsSwitched() {
        program.start()
        program.beginShiftWithPlan()
        val button = program.main.findViewById<View>(R.id.cv_home_button_option)
        program.until { button.isEnabled && text(R.id.tv_home_button_option_value) == "0" }
        program.tap(button)
        program.until { "Animals" in program.texts() }
        program.tap("Animals")
        program.tap("Child seat")
        program.until { text(R.id.tv_home_button_option_value) == "1" }
        program.tap("Child seat")
        program.until { text(R.id.tv_home_button_option_value) == "0" }
        assertEquals(listOf(1L, 1L), program.standIn.received.filter { it["method"].asString == "car.options.set" }.map { it["params"].asJsonObject["id"].asLong })
    }

    /** On shift, joining a stand shows it and the place on Home; the server's stands.position push moves the place;
     * leaving asks the server to take the driver out of its queue. */
    @Test
    fun homeShowsTheStandJoined() {
        program.start()
        program.beginShiftWithPlan()
        val stand = program.main.findViewById<View>(R.id.cv_home_button_stand)
        program.until { stand.isEnabled }
        program.tap(stand)
        program.until { program.texts().contains("Station") }
        program.tap("Station")
        program.await("stands.register")
        program.main.onBackPressed()
        program.until { text(R.id.tv_home_button_stand) == "Station" }
        assertEquals("3", text(R.id.tv_home_stand_primary_info))
        program.standIn.push("stands.position", """{"standsPosition": {"id": 3, "name": "Station", "position": 1, "queueSize": 3}}""")
        program.until { text(R.id.tv_home_stand_primary_info) == "1" }
        program.tap(stand)
        program.until { program.texts().contains("Not in a stand") }
        program.tap("Not in a stand")
        program.await("stands.unregister")
    }
}
