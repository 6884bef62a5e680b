package ru.aldera.hivetaxidriverapp.data.network

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.squareup.otto.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presets.ServerPresets
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAccountGetBalance
import ru.aldera.hivetaxidriverapp.domain.bus.*
import stubs.server.StandIn
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkTest {

    private val standIn = StandIn().start(0).also { it.trustStore() }
    private val bus = HiveBus()
    private val events = CopyOnWriteArrayList<Any>()
    private lateinit var api: ApiProvider

    @Suppress("unused")
    private val subscriber = object {
        @Subscribe fun on(e: BusConnectionStateChanged) { events += e }
        @Subscribe fun on(e: BusFValidatePin) { events += e }
        @Subscribe fun on(e: BusDriverBalanceChanged) { events += e }
        @Subscribe fun on(e: BusOrderOffer) { events += e }
    }

    @Before
    fun setUp() {
        ServerPresets.centralHosts = arrayOf(standIn.centralUrl())
        api = ApiProvider(RuntimeEnvironment.getApplication(), bus)
        api.settingsStore.savePin("1234")
        api.centralLoginHelper.setAPIUrl(listOf(standIn.hostPort()))
        bus.register(subscriber)
    }

    @After
    fun tearDown() {
        api.webSocket.disconnect()
        standIn.stop()
    }

    private inline fun <reified T> await(): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            events.filterIsInstance<T>().lastOrNull()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no " + T::class.java.simpleName)
    }

    @Test
    fun connectsAndAuthenticates() {
        api.webSocket.connect()
        assertEquals(true, await<BusConnectionStateChanged>().isConnecting)
        assertNull(await<BusFValidatePin>().error)
    }
}
