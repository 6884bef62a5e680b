/*
 * Runs ApiProvider against a StandIn server on a free port. Each test builds a fresh provider on
 * the app context, points the central hosts and API list at the server, stores PIN 1234 and
 * listens on a HiveBus. Events land in a thread-safe list from whichever thread posts them, and
 * await polls that list while idling the main looper. Socket tests connect and wait for PIN
 * validation before sending requests. tearDown disconnects the socket and stops the server.
 */
package ru.aldera.hivetaxidriverapp.data.network

import android.app.Application
import android.os.Looper
import net.danlew.android.joda.JodaTimeAndroid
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
import com.google.gson.Gson
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderEditRoute
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentTransferBegin
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import java.io.File
import java.math.BigDecimal
import retrofit2.HttpException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSMessage
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSMessagesFound
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.SendMessage
import ru.aldera.hivetaxidriverapp.domain.bus.*
import stubs.server.StandIn
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkTest {

    private val standIn = StandIn().start(0).also { it.trustStore() }
    private val bus = HiveBus()
    /**
     * Copy-on-write, since handlers may add from another thread while await reads on the test
     * thread.
     */
    private val events = CopyOnWriteArrayList<Any>()
    private lateinit var api: ApiProvider

    @Suppress("unused")
    private val subscriber = object {
        @Subscribe fun on(e: BusConnectionStateChanged) { events += e }
        @Subscribe fun on(e: BusFValidatePin) { events += e }
        @Subscribe fun on(e: BusOrderOffer) { events += e }
        @Subscribe fun on(e: BusPaymentTransferBegin) { events += e }
        @Subscribe fun on(e: BusOrderEditRoute) { events += e }
        @Subscribe fun on(e: BusShiftBeginError) { events += e }
    }

    @Before
    fun setUp() {
        // The central hosts are a global preset, so they are written before the provider is
        // constructed.
        ServerPresets.centralHosts = arrayOf(standIn.centralUrl())
        // Joda time needs the context for its zone data before any time is parsed.
        JodaTimeAndroid.init(RuntimeEnvironment.getApplication())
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

    /**
     * Up to 750 rounds 20 ms apart, about 15 s, idling the main looper each round so that
     * main-thread posts reach the bus. It returns the newest event of the type already in the
     * list, which is why tests clear the list before waiting on a type for a second time.
     */
    private inline fun <reified T> await(): T {
        repeat(750) {
            shadowOf(Looper.getMainLooper()).idle()
            events.filterIsInstance<T>().lastOrNull()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no " + T::class.java.simpleName)
    }

    @Test
    fun connectsAndAuthenticates() {
        api.webSocket.connect()
        // The first state change after connect must report connecting as true, and PIN validation
        // must carry no error.
        assertEquals(true, await<BusConnectionStateChanged>().isConnecting)
        assertNull(await<BusFValidatePin>().error)
    }

    /**
     * Returns once PIN validation has arrived, the point after which requests are sent.
     */
    private fun connected() {
        api.webSocket.connect()
        await<BusFValidatePin>()
    }

    @Test
    fun lostConnectionIsReportedAndReconnected() {
        connected()
        // Cleared so the connect event from setup can't satisfy the wait. The drop must first
        // report false; after the second clear, the reconnect must report true.
        events.clear()
        standIn.dropSockets()
        assertEquals(false, await<BusConnectionStateChanged>().isConnecting)
        events.clear()
        assertEquals(true, await<BusConnectionStateChanged>().isConnecting)
    }

    @Test
    fun emptyServerListGivesNoSocketUrl() {
        api.centralLoginHelper.setAPIUrl(emptyList())
        api.webSocket.connect()
        // With an empty server list, connect must leave the local socket URL null.
        assertNull(api.centralLoginHelper.localWssServerUrl)
    }

    @Test
    fun pushedEventReachesItsSubscriber() {
        connected()
        standIn.push("order.offer", "{\"orderId\": 9}")
        // The JSON number 9 must arrive as the Long orderId 9.
        assertEquals(9L, await<BusOrderOffer>().orderId)
    }

    @Test
    fun inspectionUploadIsSignedWithTheOrganizationsHmacKey() {
        val photo = File.createTempFile("photo", ".jpg")
        // The first upload, signed with the organization's key, must succeed, since runBlocking
        // would rethrow a failure. The second key must be refused with HTTP 401, surfaced as
        // retrofit's HttpException.
        runBlocking { api.getInspectionApiHelper("org-1", "c3RhbmQtaW4gc2VjcmV0IGtleQ==").uploadPhotos(501, listOf(photo.path)) }
        val refused = runCatching { runBlocking { api.getInspectionApiHelper("org-1", "d3Jvbmc=").uploadPhotos(501, listOf(photo.path)) } }
        assertEquals(401, (refused.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun wrongPinIsAnsweredWithMinus10010() {
        // Saved before connect so that authentication sends the wrong PIN.
        api.settingsStore.savePin("0000")
        api.webSocket.connect()
        assertEquals(-10010, await<BusFValidatePin>().error!!.code)
    }

    @Test
    fun errorAnswersBecomeTheEventsTheCodeTests() {
        connected()
        // Each static request goes over the connected socket, and the server's error replies must
        // arrive as events carrying -100504 and -41107.
        WSPaymentTransferBegin.request("999", BigDecimal.TEN)
        assertEquals(-100504, await<BusPaymentTransferBegin>().errorCode)
        WSOrderEditRoute.request(501, listOf("Main St 1", "Station").map { WS_Address(it) })
        assertEquals(-41107, await<BusOrderEditRoute>().error!!.code)
        // A balance of 0 in the server's state makes shift begin fail; the event's raw data is
        // parsed by Gson into ShiftBeginErrorData and must name balance as the cause.
        standIn.state.getAsJsonObject("driver").addProperty("balance", 0)
        WSShiftBegin.request()
        val data = Gson().fromJson(await<BusShiftBeginError>().data, WSShiftBegin.ShiftBeginErrorData::class.java)
        assertEquals("balance", data.cause)
    }
}
