package latearrival

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import butterknife.internal.DebouncingOnClickListener
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presets.ServerPresets
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalRouter
import stubs.server.StandIn

// The manifest's App joins the build with the core issue; until then the framework's Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderLateArrivalTest {
    private val standIn = StandIn().start(0).also { it.trustStore() }
    private lateinit var api: ApiProvider

    @After
    fun tearDown() {
        api.webSocket.disconnect()
        standIn.stop()
    }

    private fun await(method: String) = (1..750).firstNotNullOfOrNull {
        shadowOf(Looper.getMainLooper()).idle()
        standIn.lastParams(method) ?: null.also { Thread.sleep(20) }
    } ?: throw AssertionError("no $method")

    @Test
    fun chosenDelayIsSentForTheOrder() {
        ServerPresets.centralHosts = arrayOf(standIn.centralUrl())
        api = ApiProvider(RuntimeEnvironment.getApplication(), HiveBus())
        api.settingsStore.savePin("1234")
        api.centralLoginHelper.setAPIUrl(listOf(standIn.hostPort()))
        api.webSocket.connect()
        await("session.auth")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        Navigation.clearRouters()
        Navigation.setActivity(activity)
        Navigation.setContainer(container)
        val router = OrderLateArrivalRouter(OrderLateArrivalComponent.ImplBuilder().orderId(501).build())
        router.interactor.attachRouter(router)
        Navigation.push(router, false)

        shadowOf(Looper.getMainLooper()).idle()
        // ButterKnife re-enables clicks through a post that an earlier test's reset looper may have dropped.
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        container.findViewById<View>(R.id.fl_view_late_10).performClick()
        val params = await("order.late")
        assertEquals(501L, params.get("orderId").asLong)
        assertEquals(10, params.get("minutes").asInt)
    }
}
