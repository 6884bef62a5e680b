/*
 * Opens the orders screen, its filter templates, the template editor and the debug list on a
 * Robolectric activity, building them the way home does from the app's real dependency graph. Each
 * test seeds state first (a started session and bus posts, saved templates, app config flags, a
 * recorded server error), opens a router through Navigation, idles the main looper so posted work
 * runs, then reads views or the stored filter settings back. setUp points Navigation at a fresh
 * container that every view lookup searches.
 */
package orders

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.factories.AppComponent
import app.filter.FilterSettings
import by.bertel.berteldriver.R
import di.AppComponentImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugComponentImpl
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugRouter
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterRouter
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorRouter
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import utils.recordServerError
import app.driver.state.Order as DriverOrder

/** The orders screen, its filter templates and editor and the debug list, opened as home opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderScreensTest {

    /**
     * Built per test instance from the Robolectric application; JUnit makes a new instance for
     * each test method, so each test gets its own graph.
     */
    private val app: AppComponent = AppComponentImpl.builder().context(RuntimeEnvironment.getApplication()).build()
    /**
     * Implements the orders and debug dependency interfaces and forwards every AppComponent member
     * it does not override to app by Kotlin delegation, so screens built from home read and write
     * the same settings the tests check.
     */
    private val home = object : OrdersDependencies, OrdersParentComponent,
        DebugBuilderProvider, AppComponent by app {
        override fun ordersBuilder() = OrdersBuilder(this)
        override val debugBuilder get() = DebugComponentImpl.Builder()
    }
    private lateinit var container: FrameLayout

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        container = FrameLayout(activity).also { activity.setContentView(it) }
        // Navigation is called statically and keeps its routers across tests, so they are cleared
        // before this test's activity and container are set.
        Navigation.clearRouters()
        Navigation.setActivity(activity)
        Navigation.setContainer(container)
    }

    @After
    fun tearDown() {
        Navigation.clearRouters()
        // Idling after the clear runs whatever the clear posted to the main looper before the next
        // test starts.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun text(id: Int) = container.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = idle().also { container.findViewById<View>(id).performClick() }
    private fun rowOf(list: Int, index: Int) = idle().let {
        // The list has no size in the test container, so it is measured and laid out on a 1080 by
        // 1920 frame to bind its rows; the !! fails the test when no row is bound at that index.
        container.findViewById<RecyclerView>(list).apply { measure(0, 0); layout(0, 0, 1080, 1920) }.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /**
     * Sets the map name to OSM before building, then builds the orders screen at page 0, attaches
     * the router to its interactor before didBecomeActive, shows it and idles so the first render
     * is done.
     */
    private fun openOrders() = app.settingsDriver().apply { selectedMapName = "OSM" }.let { OrdersRouter(home.ordersBuilder().pagePosition(0).build()).also {
        it.interactor.attachRouter(it)
        it.interactor.didBecomeActive()
        Navigation.show(it, false)
        idle()
    } }

    private fun template(id: Long, name: String, active: Boolean) =
        FilterSettings.FilterTemplate(id, name, active, true, 100, false, 0.0, false, "cash")

    @Test
    fun ordersScreenCountsTheOrdersPushedToItsTabs() {
        app.getSessionRepository().start()
        // Channel 0 is counted on tab 1: one order posted before opening reads 1, and a second
        // posted while the screen is shown reads 2 after an idle.
        app.hiveBus().post(BusOrderAdded(DriverOrder(1, 1).apply { address = "Main St 1" }, 0))
        openOrders()
        assertEquals("1", text(R.id.tv_view_orders_tab_1))
        app.hiveBus().post(BusOrderAdded(DriverOrder(2, 1).apply { address = "Oak St 2" }, 0))
        idle()
        assertEquals("2", text(R.id.tv_view_orders_tab_1))
    }

    @Test
    fun deletedTemplateStaysDeletedAndTheFirstBecomesActive() {
        app.settingsDriver().saveFilter(FilterSettings(true, mutableListOf(template(1, "Near", true), template(2, "Far", false))))
        app.appConfig().costFilter = true
        openOrders()
        assertEquals(View.VISIBLE, container.findViewById<View>(R.id.fl_view_orders_filters).visibility)
        click(R.id.fl_view_orders_filters)
        assertTrue(Navigation.hasRouter(FilterRouter::class.java.simpleName))
        // Deletes row 0, Near, the active template; confirming the dialog writes the result, so
        // only Far is stored and it is now the active one.
        rowOf(R.id.rv_view_filter, 0).findViewById<View>(R.id.ib_item_template_delete).performClick()
        click(R.id.tv_default_dialog_positive)
        val stored = app.settingsDriver().readFilter().templates
        assertEquals(listOf("Far" to true), stored.map { it.name to it.isActive })
    }

    @Test
    fun editorShowsCostWithCurrencyAndSavesTheNewTemplate() {
        app.appConfig().apply { costFilter = true; distanceFilter = true; currencySymbol = "$" }
        openOrders()
        click(R.id.fl_view_orders_filters)
        val filter = Navigation.findRouter<FilterRouter>(FilterRouter::class.java.simpleName)!!
        filter.openFilterEditor(true, template(5, "", false))
        val editor = Navigation.findRouter<FilterEditorRouter>(FilterEditorRouter::class.java.simpleName)!!
        editor.interactor.updateName("Night")
        editor.interactor.updateCost("150")
        editor.interactor.updateDistance("7.5")
        idle()
        assertEquals("150 $", text(R.id.tv_filter_editor_template_cost))
        assertEquals("7.5 km", text(R.id.tv_filter_editor_template_distance))
        click(R.id.btn_filter_editor_save)
        val saved = app.settingsDriver().readFilter().templates.single()
        // listOf<Any> compares boxed values, so cost must be an Int 150 and distance a Double 7.5;
        // a Long 150 would not be equal.
        assertEquals(listOf<Any>("Night", 150, 7.5), listOf(saved.name, saved.cost, saved.distance))
    }

    @Test
    fun debugListShowsServerErrorsAndCopiesOneWithDeviceInfo() {
        recordServerError(ServerError(-10010, "Wrong PIN", null))
        val router = DebugRouter(home.debugBuilder.build())
        router.interactor.attachRouter(router)
        Navigation.push(router, false)
        val row = rowOf(R.id.recycler_view, 0)
        assertEquals("Wrong PIN", row.findViewById<TextView>(R.id.tv_debug_message).text.toString())
        row.performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val copied = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // The copy starts with the code, a space, the message, a space and a newline, and contains
        // Device:; the copied text is also the failure message.
        assertTrue(copied, copied.startsWith("-10010 Wrong PIN \n") && copied.contains("Device:"))
    }
}
