package app.money

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.factories.AppComponent
import app.history.HistoryComponentImpl
import app.theme.PriceFormatter
import app.transfer.TransferMoneyComponentImpl
import butterknife.internal.DebouncingOnClickListener
import by.bertel.berteldriver.R
import di.AppComponentImpl
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presets.ServerPresets
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.driverplans.format
import ru.aldera.hivetaxidriverapp.ribs.history.HistoryRouter
import ru.aldera.hivetaxidriverapp.ribs.transactions.TransactionsRouter
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyRouter
import stubs.server.StandIn
import transactions.TransactionsComponentImpl

// The manifest's App joins the build with the core issue; until then the framework's Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoneyScreensTest {
    private val standIn = StandIn().start(0).also { it.trustStore() }
    private lateinit var app: AppComponent
    private lateinit var container: FrameLayout

    /** The money screens' parent as home gives it. */
    private val parent by lazy {
        object : MoneyParentComponent {
            override fun context() = app.context()
            override fun moneyApi() = app.apiProvider().moneyApi
            override fun appConfig() = app.appConfig()
            override fun bus() = app.bus()
            override fun driverState() = app.driverState()
        }
    }

    private fun start(socket: Boolean = false) {
        ServerPresets.centralHosts = arrayOf(standIn.centralUrl())
        app = AppComponentImpl.builder().context(RuntimeEnvironment.getApplication()).build()
        app.apiProvider().centralLoginHelper.setAPIUrl(listOf(standIn.hostPort()))
        if (socket) {
            app.apiProvider().settingsStore.savePin("1234")
            app.apiProvider().webSocket.connect()
            await { standIn.lastParams("session.auth") }
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        container = FrameLayout(activity).also { activity.setContentView(it) }
        Navigation.clearRouters()
        Navigation.setActivity(activity)
        Navigation.setContainer(container)
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
    }

    @After
    fun tearDown() {
        Navigation.clearRouters()
        if (::app.isInitialized) app.apiProvider().webSocket.disconnect()
        standIn.stop()
    }

    private fun <T> await(what: () -> T?): T = (1..500).firstNotNullOfOrNull {
        shadowOf(Looper.getMainLooper()).idle()
        what() ?: null.also { Thread.sleep(20) }
    } ?: throw AssertionError("timed out")

    private fun texts(view: View = container): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun row(text: String): View = await {
        ArrayList<View>().also { container.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()?.let { v ->
            generateSequence(v) { it.parent as? View }.first { it.parent is RecyclerView }
        }
    }

    /** E2, E4, E5: the period's total, its orders, one order's details. */
    @Test
    fun historyShowsTheTotalOpensThePeriodsOrdersAndAnOrdersDetails() {
        start()
        val router = HistoryRouter(HistoryComponentImpl.Builder(parent).build())
        router.interactor.attachRouter(router)
        router.interactor.onViewDetached()
        Navigation.push(router, false)

        val total = container.findViewById<TextView>(R.id.tv_history_total_amount)
        await { total.text.toString().takeIf { it.startsWith("150") } }
        container.findViewById<View>(R.id.ll_history_orders_container).performClick()
        row("Main St 1").performClick()
        val cost = await { container.findViewById<TextView>(R.id.tv_history_order_details_order_cost) }
        await { cost.text.toString().takeIf { it.startsWith("150") } }
        assertTrue(Navigation.hasRouter("HistoryOrdersRouter") && Navigation.hasRouter("DorneViaRouter"))
    }

    /** E6: operations listed; a tap fetches its details. */
    @Test
    fun transactionsListOperationsAndShowDetailsOnTap() {
        start()
        val router = TransactionsRouter(TransactionsComponentImpl.Builder(parent).build())
        router.interactor.attachRouter(router)
        router.interactor.onViewDetached()
        Navigation.push(router, false)

        row("+150").performClick()
        await { texts().firstOrNull { it.contains("Order") } }
    }

    /** E7: callsign and sum → recipient shown → confirmed; the server takes the sum off the balance. */
    @Test
    fun transferFindsTheRecipientAndConfirms() {
        start(socket = true)
        // What the driver-state manager stores from the balance answer.
        app.driverState().balance = BigDecimal("500")
        val router = TransferMoneyRouter(TransferMoneyComponentImpl.Builder(parent).build())
        router.interactor.attachRouter(router)
        router.interactor.onViewDetached()
        Navigation.push(router, false)

        container.findViewById<EditText>(R.id.et_fragment_transfer_money_driver).setText("202")
        container.findViewById<EditText>(R.id.et_fragment_transfer_money_amount).setText("100")
        container.findViewById<View>(R.id.ib_fragment_transfer_money_next).performClick()
        val name = container.findViewById<TextView>(R.id.tv_fragment_transfer_money_driver_name_value)
        await { name.text.toString().takeIf { it == "Other Driver" } }
        assertEquals("202", standIn.lastParams("payment.transfer.begin")!!.get("driver").asString)

        container.findViewById<View>(R.id.btn_fragment_transfer_money_continue).performClick()
        await { Navigation.hasRouter("confirmed_dialog").takeIf { it } }
        assertEquals(0, BigDecimal("400").compareTo(standIn.state.getAsJsonObject("driver").get("balance").asBigDecimal))
    }

    @Test
    fun amountsFormatWithCurrencyAndDropExtraZerosOnlyWhenAsked() {
        java.util.Locale.setDefault(java.util.Locale.US)
        assertEquals("12.50 BYN", PriceFormatter.format(BigDecimal("12.5"), "BYN"))
        assertEquals("12.5 BYN", BigDecimal("12.50").format("BYN", 2, true))
        assertEquals("12.00", BigDecimal("12").format(null, 2, false))
    }
}
