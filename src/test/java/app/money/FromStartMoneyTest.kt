package app.money

import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import com.google.gson.JsonParser
import java.time.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.tinkoff.acquiring.sdk.AcquiringSdk

/** The screen of a started program as a driver sees it: texts of views and Compose nodes, taps on either. */
internal class Screen(private val program: Program) {
    private val root get() = program.main.window.decorView

    init {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        // Compose keeps the main thread's frame clock from the sandbox's first test, whose choreographer is gone.
        Class.forName("androidx.compose.ui.platform.AndroidUiDispatcher").getDeclaredField("currentThread")
            .apply { isAccessible = true }.let { (it.get(null) as ThreadLocal<*>).remove() }
        val main = androidx.compose.ui.platform.AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor] as androidx.compose.ui.platform.AndroidUiDispatcher
        for (o in listOf<Any>(main, main.frameClock)) o.javaClass.declaredFields.forEach { f ->
            f.isAccessible = true
            if (f.name == "choreographer") f.set(o, android.view.Choreographer.getInstance())
            if (f.name.startsWith("scheduled")) f.setBoolean(o, false)
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(): List<SemanticsNode> = views(root).filterIsInstance<ViewRootForTest>().filter { it.view.isShown }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun SemanticsNode.texts() = (config.getOrNull(SemanticsProperties.Text).orEmpty() +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText))).map(AnnotatedString::text)

    fun texts(): List<String> = views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } + nodes().flatMap { it.texts() }

    fun <T> await(what: () -> T?): T = (1..500).firstNotNullOfOrNull {
        program.idle()
        org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)
        what() ?: null.also { Thread.sleep(10) }
    } ?: throw AssertionError("timed out; on screen: ${texts()}")

    fun shows(text: String) = await { texts().firstOrNull { it.contains(text) } }

    /** Taps the shown view or Compose node with this text (a view's clickable ancestor takes the tap). */
    fun tap(text: String) {
        await {
            views(root).lastOrNull { it is TextView && it.isShown && it.text.toString() == text }?.let { v ->
                program.tap(generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() })
            } ?: nodes().lastOrNull { n -> n.texts().contains(text) && n.config.getOrNull(SemanticsActions.OnClick) != null }
                ?.let { it.config[SemanticsActions.OnClick].action!!() }
        }
        program.idle()
    }

    fun tap(id: Int) {
        program.tap(await { root.findViewById<View>(id)?.takeIf { it.isShown } })
    }

    /** Types into the shown Compose field whose placeholder or text is this. */
    fun type(field: String, text: String) {
        await { nodes().lastOrNull { n -> n.config.getOrNull(SemanticsActions.SetText) != null && n.texts().any { it == field } } }
            .config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        program.idle()
    }

    fun type(id: Int, text: String) = await { root.findViewById<EditText>(id)?.takeIf { it.isShown } }.setText(text)
}

/** Each money screen reached from Home's money button, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class FromStartMoneyTest {
    private val program = Program()
    private val screen = Screen(program)

    @Before
    fun setUp() {
        program.start()
        program.await("session.auth")
        screen.tap(R.id.cv_home_button_money)
    }

    @After
    fun tearDown() = program.stop()

    /** The balance the server holds; today's earnings (less commission) and mileage, the period sheet, the period's orders, an order's details. */
    @Test
    fun balanceHistoryPeriodOrdersAndOrderDetails() {
        val now = LocalDateTime.now().withNano(0)
        program.standIn.state.getAsJsonArray("historyOrders").add(JsonParser.parseString("""{"orderId": 504, "address": "Station",
            "dateTime": "$now", "cost": 40.00, "commission": 4.00, "distance": 7500, "paymentMethod": "credit_card"}"""))
        screen.shows("500 ")
        screen.tap("History")
        screen.await { program.main.findViewById<TextView>(R.id.tv_history_total_amount)?.text?.toString()?.takeIf { it.startsWith("36") } }
        screen.await { program.main.findViewById<TextView>(R.id.tv_history_mileage)?.text?.toString()?.takeIf { it == "7.5 km" } }
        screen.tap(R.id.v_history_select_period)
        screen.tap("Month")
        screen.tap(R.id.ll_history_orders_container)
        screen.tap("Station")
        screen.await { program.main.findViewById<TextView>(R.id.tv_history_order_details_order_cost)?.text?.toString()?.takeIf { it.startsWith("40") } }
        screen.shows("7.5 ")
    }

    /** A period of more than a page of orders lists the newest page; scrolled to its end, the older ones follow, each once. */
    @Test
    fun periodOrdersArePagedOnScroll() {
        val day = LocalDateTime.now().toLocalDate().atStartOfDay()
        (1..24).forEach { program.standIn.state.getAsJsonArray("historyOrders").add(JsonParser.parseString("""{"orderId": ${600 + it},
            "address": "Street $it", "dateTime": "${day.plusMinutes(it.toLong())}", "cost": 10.00, "commission": 1.00, "distance": 1000, "paymentMethod": "cash"}""")) }
        screen.tap("History")
        screen.tap(R.id.ll_history_orders_container)
        val list = screen.await { program.main.findViewById<RecyclerView>(R.id.rv_history_orders)?.takeIf { it.adapter?.itemCount == 20 } }
        screen.shows("Street 24")
        list.scrollBy(0, 100000)
        screen.await { list.takeIf { it.adapter?.itemCount == 24 } }
        list.scrollBy(0, 100000)
        screen.await { screen.texts().takeIf { it.last { t -> t.startsWith("Street") } == "Street 1" } }
    }

    /** Operations listed; a tap shows its details; the withdrawals filter lists the charges only. */
    @Test
    fun transactionsAndDetails() {
        screen.tap("Transactions")
        screen.tap(screen.shows("+150"))
        screen.shows("Order")
        screen.tap(R.id.ll_money_filter_withdrawal)
        screen.await { screen.texts().takeIf { t -> t.any { it.startsWith("-40") } && t.none { it.startsWith("+150") } } }
    }

    /** Recipient found by callsign, the sum typed (whole units: a decimal point is refused), the transfer confirmed; the server takes the sum off the balance. */
    @Test
    fun transferToAnotherDriver() {
        screen.tap("Send money")
        screen.type(R.id.et_fragment_transfer_money_driver, "202")
        val amount = screen.await { program.main.findViewById<EditText>(R.id.et_fragment_transfer_money_amount) }
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("37.5".toCharArray()).forEach { amount.dispatchKeyEvent(it) }
        assertEquals("375", amount.text.toString())
        screen.tap(R.id.ib_fragment_transfer_money_next)
        screen.shows("Other Driver")
        screen.tap(R.id.btn_fragment_transfer_money_continue)
        screen.await { program.standIn.lastParams("payment.transfer.confirm") }
        screen.await { program.standIn.state.getAsJsonObject("driver").get("balance").asDouble.takeIf { it == 125.0 } }
    }

    /** Top-up by QIWI: the wallet's phones from the server's credentials, one picked, the bill's sum, the success screen. */
    @Test
    fun topUpByQiwi() {
        // The wallet's credentials are answered before the balance the money screen asks next, which it then shows beside Home's.
        program.await("payment.get-credentials")
        screen.await { screen.texts().takeIf { t -> t.count { it == "500 BYN" } == 2 } }
        screen.tap("Top up")
        screen.tap("QIWI wallet")
        screen.shows("+375291234567")
        screen.await { program.main.findViewById<Spinner>(R.id.select_phone_spinner) }.setSelection(1)
        screen.tap(R.id.select_phone_button)
        screen.type(R.id.amount_edit_cost, "25")
        screen.tap(R.id.amount_buttonOne)
        screen.shows("25 руб")
        screen.shows("+375297654321")
    }
}
