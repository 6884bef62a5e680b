package ru.aldera.hivetaxidriverapp.ribs.briberen

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.briberen.BuilderProvider
import app.factories.AppComponent
import butterknife.internal.DebouncingOnClickListener
import com.google.gson.JsonObject
import di.AppComponentImpl
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import presets.ServerPresets
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewApply
import stubs.server.StandIn

/** The app's component signed in to the stand-in with the driver's current order 501 listed, and an activity hosting the screens. */
class OrderHost {
    val standIn: StandIn = StandIn().start(0).also { it.trustStore() }
    val app: AppComponent
    val container: FrameLayout
    /** The route editor's and address chooser's parent, as a taximeter's component serves it. */
    val parent: BuilderProvider

    init {
        ServerPresets.centralHosts = arrayOf(standIn.centralUrl())
        app = AppComponentImpl.builder().context(RuntimeEnvironment.getApplication()).build()
        val api = app.networkClient()
        api.settingsStore.savePin("1234")
        api.centralLoginHelper.setAPIUrl(listOf(standIn.hostPort()))
        app.getSessionRepository().start()
        api.webSocket.connect()
        await("session.auth") { standIn.lastParams("session.auth") }
        WSOrderViewApply.request("driver.current")
        await("order 501") { app.driverState().eventQueue.findOrder(501) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        container = FrameLayout(activity).also { activity.setContentView(it) }
        Navigation.clearRouters()
        Navigation.setActivity(activity)
        Navigation.setContainer(container)
        // ButterKnife re-enables clicks through a post that an earlier test's reset looper may have dropped.
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        parent = object : BuilderProvider {
            override fun hiveBus() = app.hiveBus()
            override fun locationTracker() = app.locationTracker()
            override fun settingsDriver() = app.settingsDriver()
            override fun apiProvider() = app.networkClient()
        }
    }

    fun <T> await(what: String, get: () -> T?): T = (1..750).firstNotNullOfOrNull {
        shadowOf(Looper.getMainLooper()).idle()
        get() ?: null.also { Thread.sleep(20) }
    } ?: throw AssertionError("no $what")

    /** The params of the last socket request of this method that passes the test, once the stand-in has it. */
    fun sent(method: String, test: (JsonObject) -> Boolean = { true }): JsonObject =
        await(method) { standIn.received.lastOrNull { it.get("method").asString == method && test(it.getAsJsonObject("params")) } }
            .getAsJsonObject("params")

    fun stop() {
        app.networkClient().webSocket.disconnect()
        standIn.stop()
    }
}
