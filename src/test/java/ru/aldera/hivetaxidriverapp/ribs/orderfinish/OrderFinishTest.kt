package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.orderfinish.di.OrderFinishComponentHolder
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.domain.quanetro.FareCalculator
import ru.aldera.hivetaxidriverapp.ribs.briberen.OrderHost

// The manifest's App joins the build with the core issue; until then the framework's Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderFinishTest {
    private val host = OrderHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun receiptIsShownAndTheDriversCostAndCompletionAreSent() {
        val app = host.app
        app.driverState().eventQueue.findOrder(501).fare.set(FareCalculator(0, 0L))
        app.appConfig().allowChangeCost = 3
        // The taximeter's component is the finish sheet's parent.
        val parent = object : OrderFinishComponentHolder {
            override fun driverState() = app.driverState()
            override fun appConfig() = app.appConfig()
            override fun hiveBus() = app.hiveBus()
        }
        val router = OrderFinishRouter(parent.builder().orderId(501).build())
        router.interactor.attachRouter(router)
        router.interactor.onViewDetached()
        Navigation.push(router, false)

        assertEquals(501L, host.sent("order.reestimate").get("orderId").asLong)
        val total = host.container.findViewById<TextView>(R.id.tv_view_order_finish_total_cost)
        host.await("receipt") { total.text.toString().takeIf { it.startsWith("150") } }
        assertEquals(2, host.container.findViewById<ViewGroup>(R.id.ll_view_order_finish_receipt).childCount)
        assertEquals(View.VISIBLE, host.container.findViewById<View>(R.id.iv_view_order_finish_edit_total_cost).visibility)

        // Mode 3: the driver may raise the cost, never lower it; the change goes to the server as the difference.
        assertFalse(router.interactor.isCostValid("149.99"))
        assertTrue(router.interactor.isCostValid("170"))
        router.interactor.onCostChanged("170")
        assertEquals(20, host.sent("order.reestimate") { it.has("costDifference") }.get("costDifference").asInt)
        host.await("new total") { total.text.toString().takeIf { it.startsWith("170") } }

        host.container.findViewById<View>(R.id.btn_check_action_button).performClick()
        val complete = host.sent("order.complete")
        assertEquals(501L, complete.get("orderId").asLong)
        assertEquals(20, complete.get("costDifference").asInt)
    }
}
