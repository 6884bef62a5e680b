/*
 * Runs the whole app through Program against program.standIn, whose JSON state the tests seed
 * (cars, car models) and read back (driverTickets and their closed flag). Each test calls
 * openHitchhike itself rather than in a @Before, so permissions, a location fix or a package
 * feature can be set before the app starts, and tearDown stops the program. Views are found by id
 * or exact visible text, and the helpers wait with program.until before tapping, because lists,
 * dialogs and routers appear after asynchronous loads.
 */
package prinono

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import by.bertel.berteldriver.R
import by.bertel.berteldriver.Program
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.joda.time.LocalDateTime
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.PrinonoCreateTicketRouter

/** From the start: client tickets filtered, a new ticket (address search, car) created, ticket info's call, close and repeat, the history. */
@RunWith(RobolectricTestRunner::class)
class FromStartTicketsTest {
    private val program = Program()

    @After
    fun tearDown() = program.stop()

    private fun openHitchhike() {
        program.start()
        program.standIn.push("prinono.status", """{"enabled": true}""")
        program.openDrawer()
        program.until { program.main.findViewById<View>(R.id.tv_home_drawer_prinono).isShown }
        program.tap(program.main.findViewById(R.id.tv_home_drawer_prinono))
    }

    /**
     * An exact match against one of the visible texts in program.texts(), not a substring.
     */
    private fun shown(text: String) = program.texts().contains(text)

    private fun tapText(text: String) {
        // Waits for the text to appear before tapping, since lists and dialogs load after the tap
        // that opens them.
        program.until { shown(text) }
        program.tap(text)
    }

    /**
     * Takes the last shown view with the id, so when the id appears more than once, the later one
     * in program.views() is used.
     */
    private fun view(id: Int) = program.views().last { it.id == id && it.isShown }

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    /** A place of the new ticket, found by its first letters (the list behind may show the same name). */
    private fun place(row: Int, search: String, name: String) {
        program.tap(view(row))
        program.main.findViewById<EditText>(R.id.et_prinono_addresses_search).setText(search)
        // Searches only the addresses list, and as a lambda it is looked up again on each call, so
        // the wait sees results that arrive after typing.
        val found = { program.views(program.main.findViewById(R.id.rv_prinono_addresses)).lastOrNull { it is TextView && it.text.toString() == name } }
        program.until { found() != null }
        // The matched TextView itself may have no click listener: the walk goes up its parents to
        // the first one that has one, and first() throws when none does.
        program.tap(generateSequence(found()) { it.parent as? View }.first { it.hasOnClickListeners() })
    }

    /** A row of the new ticket whose dialog takes typed text. */
    private fun typeIn(row: Int, text: String) {
        program.tap(view(row))
        (view(R.id.et_view_edit_dialog_field) as EditText).setText(text)
        program.tap(view(R.id.tv_view_edit_dialog_ok))
    }

    /** A new ticket, once its cars and cost have come. */
    private fun newTicket() {
        tapText("New ticket")
        // The safe calls keep the wait going while the router is not registered yet or its state
        // is still null.
        program.until { Navigation.findRouter<PrinonoCreateTicketRouter>("PrinonoCreateTicketRouter")?.interactor?.getStateFlow()?.value != null }
    }

    /** The tickets screen's toolbar action, shown with the history icon. */
    private fun openHistory() = program.main.findViewById<Toolbar>(R.id.toolbar_prinono_tickets).getChildAt(2).let {
        assertTrue(it.isShown)
        program.tap(it)
    }

    @Test
    fun clientTicketsFilteredByTags() {
        openHitchhike()
        program.until { shown("Main St 1") && shown("Brest") }
        program.tap(view(R.id.fl_prinono_tags_select))
        tapText("Cargo")
        program.tap(view(R.id.btn_confirm))
        // After filtering by Cargo, Main St 1 disappears while Brest stays, and Brest is then
        // shown exactly once.
        program.until { !shown("Main St 1") && shown("Brest") }
        assertEquals(1, program.texts().count { it == "Brest" })
    }

    /** Places found by search, today at the picker's time, the price and a comment; the created ticket is listed. */
    @Test
    fun newTicketIsCreatedAndListed() {
        // A device with location on and a network fix: the address search looks around it.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // A network fix at 53.9, 27.56 with 20 m accuracy.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER,
            Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 53.9; longitude = 27.56; accuracy = 20f })
        openHitchhike()
        newTicket()
        place(R.id.ll_prinono_create_ticket_origin, "bre", "Brest")
        program.until { text(R.id.tv_prinono_create_ticket_origin) == "Brest" }
        place(R.id.ll_prinono_create_ticket_destination, "mog", "Mogilev")
        program.until { text(R.id.tv_prinono_create_ticket_destination) == "Mogilev" }
        program.tap(view(R.id.ll_prinono_create_ticket_date))
        program.tap(view(R.id.tv_date_picker_positive))
        program.tap(view(R.id.ll_prinono_create_ticket_time))
        program.tap(view(R.id.tv_time_picker_positive))
        typeIn(R.id.ll_prinono_create_ticket_cost, "120")
        typeIn(R.id.ll_prinono_create_ticket_comment, "Two seats")
        program.tap(view(R.id.ll_prinono_create_ticket_button))
        // The created ticket is appended to program.standIn's driverTickets as the third entry, at
        // index 2.
        program.until { program.standIn.state.getAsJsonArray("driverTickets").size() == 3 }
        val ticket = program.standIn.state.getAsJsonArray("driverTickets")[2].asJsonObject
        assertEquals(listOf("Brest", "Mogilev", "120", "Two seats"), listOf("origin", "destination", "cost", "comment").map { ticket[it].asString })
        // The listed ticket shows desiredDateTime reformatted with Joda as day, full month name
        // and 24-hour time, like 03 January, 09:00.
        program.until { Navigation.hasRouter("SelriBexRouter") && shown(LocalDateTime.parse(ticket["desiredDateTime"].asString).toString("dd MMMM, HH:mm")) }
    }

    @Test
    fun carPickerSetsTheCar() {
        openHitchhike()
        // Added after the app started but before the create screen opens, so the car list that
        // screen loads can include it.
        program.standIn.state.getAsJsonArray("cars")
            .add(JsonParser.parseString("""{"id": 2, "brandName": "Skoda", "modelName": "Octavia", "regNum": "7777AB7"}"""))
        newTicket()
        program.tap(program.main.findViewById(R.id.ll_prinono_create_ticket_car))
        tapText("Skoda Octavia")
        program.until { text(R.id.tv_prinono_create_ticket_car) == "Skoda Octavia" }
    }

    /** Lada (1) Niva (4) and Skoda (2) Octavia (3): the picked row's car is set, not another one's. */
    @Test
    fun carPickerSetsThePickedOneOfTwoCars() {
        openHitchhike()
        program.standIn.state.getAsJsonArray("carModels").add(JsonParser.parseString("""{"id": 4, "brandId": 1, "name": "Niva"}"""))
        program.standIn.state.getAsJsonArray("cars").apply {
            add(JsonParser.parseString("""{"id": 2, "brandName": "Skoda", "modelName": "Octavia", "regNum": "7777AB7"}"""))
            add(JsonParser.parseString("""{"id": 3, "brandName": "Lada", "modelName": "Niva", "regNum": "5555AB7"}"""))
        }
        newTicket()
        program.tap(program.main.findViewById(R.id.ll_prinono_create_ticket_car))
        tapText("Lada Niva")
        // Waits on the car text, which must read Lada Niva and not the other car's name.
        program.until { text(R.id.tv_prinono_create_ticket_car) == "Lada Niva" }
    }

    @Test
    fun ticketInfoCallsTheClient() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        openHitchhike()
        tapText("Main St 1")
        program.until { shown("+375291234567") }
        tapText("Call")
        // The Call tap starts an activity whose data is the tel: URI of the number shown.
        assertEquals("tel:+375291234567", shadowOf(program.main).nextStartedActivity.dataString)
    }

    @Test
    fun ticketInfoClosesAnActiveTicketAndRepeatsAClosedOne() {
        openHitchhike()
        openHistory()
        tapText("03 January, 09:00")
        tapText("Close ticket")
        tapText("Yes")
        // Closing is checked on program.standIn's state: the first driver ticket's closed flag
        // turns true.
        program.until { program.standIn.state.getAsJsonArray("driverTickets")[0].asJsonObject["closed"].asBoolean }
        // The history reloads: no active ticket is left.
        program.until { !shown("Active tickets") && shown("03 January, 09:00") }
        tapText("20 December, 18:00")
        tapText("Repeat ticket")
        program.until { Navigation.hasRouter("PrinonoCreateTicketRouter") }
        // Repeating opens the create screen with the closed ticket's origin already filled in.
        program.until { text(R.id.tv_prinono_create_ticket_origin) == "Brest" }
    }

    @Test
    fun historyListsActiveAndClosedTickets() {
        openHitchhike()
        openHistory()
        // Waits for the history router and a closed ticket's row before the one-shot check of the
        // section titles.
        program.until { Navigation.hasRouter("SelriBexRouter") && shown("20 December, 18:00") }
        assertTrue(shown("Active tickets") && shown("03 January, 09:00") && shown("Closed tickets"))
    }
}
