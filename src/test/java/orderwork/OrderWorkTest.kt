package orderwork

import android.app.Application
import android.os.Looper
import app.driver.state.Order
import app.factories.AppComponent
import app.orderwork.ComponentBuilderProvider
import di.AppComponentImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presets.ServerPresets
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkRouter
import stubs.server.StandIn

// The manifest's App joins the build with the core issue; until then the framework's Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderWorkTest {
    private val standIn = StandIn().start(0).also { it.trustStore() }
    private lateinit var app: AppComponent

    @After
    fun tearDown() {
        app.networkClient().webSocket.disconnect()
        standIn.stop()
    }

    private fun await(method: String) = (1..750).firstNotNullOfOrNull {
        shadowOf(Looper.getMainLooper()).idle()
        standIn.lastParams(method) ?: null.also { Thread.sleep(20) }
    } ?: throw AssertionError("no $method")

    @Test
    fun arrivedIsSentForTheOrderDrivenTo() {
        ServerPresets.centralHosts = arrayOf(standIn.centralUrl())
        app = AppComponentImpl.builder().context(RuntimeEnvironment.getApplication()).build()
        val api = app.networkClient()
        api.settingsStore.savePin("1234")
        api.centralLoginHelper.setAPIUrl(listOf(standIn.hostPort()))
        api.webSocket.connect()
        await("session.auth")
        app.getSessionRepository().start()
        app.hiveBus().post(BusOrderAdded(Order(501, 2).apply {
            stops = listOf(Order.Stop("Main St 1", 53.9, 27.56), Order.Stop("Station", 53.89, 27.55))
        }, 2))
        shadowOf(Looper.getMainLooper()).idle()
        // The view's SlidingUpPanelLayout needs the old support library at run time (build deps): the screen is driven
        // through its component, router and interactor without pushing the view.
        val parent = object : ComponentBuilderProvider, AppComponent by app {}
        val router = OrderWorkRouter(parent.orderWorkBuilder().setOrderId(501).build())
        router.interactor.apply { attachRouter(router); onViewDetached() }
        assertEquals("Main St 1", router.interactor.order?.stops?.first()?.streetAddress)
        router.interactor.onActionConfirmed()
        assertEquals(501L, await("order.arrived").get("orderId").asLong)
    }
}
