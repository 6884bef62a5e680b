/*
 * Keeps one websocket at a time and matches answers to requests through pending, keyed by the id
 * that send gives each frame. send records the request before writing. onMessage either takes the
 * request back out of pending or looks the method up in PUSHES. onFailure and onClosing both lead
 * to lost, which drops in-flight requests and schedules a retry on the single retry thread.
 * connect must have set running before any retry opens a socket, and the companion routes static
 * calls to the newest connector.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket

import app.driver.state.SettingsStore
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionAuth
import ru.aldera.hivetaxidriverapp.domain.bus.*
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * The dispatch server's websocket (JSON-RPC 2.0 text frames). A request is {"jsonrpc":"2.0","id":1,"method":"shift.begin",
 * "params":{...}}; its answer carries the same id and "result" or "error" ({"code","message","data"}), which the request
 * turns into its bus event. A message without id is a push: its "params" are read as the event class PUSHES names for its
 * method. The connector opens with a session.auth, reports the connection state as BusConnectionStateChanged and,
 * once connected, reconnects after a loss until disconnect().
 */
class WSConnector(
    private val loginHelper: CentralLoginHelper,
    private val settings: SettingsStore,
    private val bus: HiveBus,
    private val client: Lazy<OkHttpClient>
) : WebSocketListener() {

    /**
     * Volatile because it is written from OkHttp's listener thread, the retry thread and callers.
     * lost compares against it to ignore callbacks from an older socket.
     */
    @Volatile
    private var socket: WebSocket? = null
    /**
     * Requests still waiting for an answer, keyed by frame id. It is cleared on disconnect and on
     * loss, so a late answer finds nothing and is dropped.
     */
    private val pending = ConcurrentHashMap<Long, WSRequest>()
    private val retries = Executors.newSingleThreadScheduledExecutor()

    /**
     * Set by connect and cleared by disconnect. A scheduled retry reads it when it fires, so a
     * disconnect during the delay stops the retry.
     */
    @Volatile
    private var running = false

    init {
        // Each construction replaces the companion's instance, so the static send and authParams
        // reach the newest connector.
        instance = this
    }

    fun connect() {
        running = true
        // Without a url nothing is opened and no retry is scheduled from here, even though running
        // is already true.
        val url = loginHelper.localWssServerUrl ?: return
        socket = client.value.newWebSocket(Request.Builder().url(url).build(), this)
    }

    fun disconnect() {
        running = false
        // Because socket is nulled right after close, this socket's close callbacks fail the
        // identity check in lost and start no retry.
        socket?.close(1000, null)
        socket = null
        pending.clear()
    }

    fun send(request: WSRequest, params: Any?): Boolean {
        // Ids come from the companion's counter, so they stay unique across connectors in the
        // process.
        val id = ids.incrementAndGet()
        val message = JsonObject().apply {
            addProperty("jsonrpc", "2.0"); addProperty("id", id); addProperty("method", request.method)
            add("params", gson.toJsonTree(params ?: JsonObject()))
        }
        // The request is recorded before writing, so an answer that arrives at once still finds
        // it. If OkHttp refuses the frame (no socket, or it is closing), the entry is taken back
        // and false is returned.
        pending[id] = request
        return (socket?.send(message.toString()) ?: false).also { sent -> if (!sent) pending.remove(id) }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        bus.post(BusConnectionStateChanged(true))
        // The connected state is posted before the auth request goes out.
        WSSessionAuth.request()
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val message = JsonParser.parseString(text).asJsonObject
        val id = message["id"]
        val event = if (id != null && !id.isJsonNull) {
            // An answer whose id is unknown (cleared by a loss, or already answered) is ignored.
            // An error wins over a result when both are present.
            val request = pending.remove(id.asLong) ?: return
            if (message.has("error")) request.onError(message.getAsJsonObject("error")) else request.onResult(message["result"])
        } else {
            // An unknown push method maps to null and posts nothing. A push without params is read
            // from an empty object.
            PUSHES[message["method"].asString]?.let { gson.fromJson(message["params"] ?: JsonObject(), it) }
        }
        // A request with no event class returns null from onResult, so its success posts nothing.
        event?.let { bus.post(it) }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = lost(webSocket)

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        // Closing with code 1000 from this side completes the close the server began.
        webSocket.close(1000, null)
        lost(webSocket)
    }

    /** The server is gone: the next server of the list is tried; past its end the list is asked for again. */
    private fun lost(webSocket: WebSocket) {
        if (webSocket !== socket) return
        socket = null
        pending.clear()
        bus.post(BusConnectionStateChanged(false))
        // When the list is fetched first, the retry follows whether that fetch succeeds or fails.
        if (!loginHelper.invalidateCurrentLocalUrl()) reconnect()
        else loginHelper.requestLocalServerList(object : CentralLoginHelper.Listener {
            override fun onGotServerList(serverList: List<String>) = reconnect()
            override fun onError() = reconnect()
        })
    }

    private fun reconnect() {
        // Runs on the single retry thread after 3000 ms. running is read when the task fires, not
        // when it is scheduled.
        retries.schedule({ if (running) connect() }, RECONNECT_DELAY_MS, TimeUnit.MILLISECONDS)
    }

    companion object {
        @JvmField
        val gson = Gson()

        private val ids = AtomicLong()

        private const val RECONNECT_DELAY_MS = 3000L

        @Volatile
        private var instance: WSConnector? = null

        /** Server-initiated messages by method, each read as its event. */
        val PUSHES: Map<String, Class<*>> = mapOf(
            "order.offer" to BusOrderOffer::class.java,
            "order.offer.expired" to BusOrderOfferExpired::class.java,
            "order.added" to BusOrderAdded::class.java,
            "order.updated" to BusOrderUpdated::class.java,
            "order.removed" to BusOrderRemoved::class.java,
            "order.closed" to BusOrderClosed::class.java,
            "order.changed" to BusOrderWasChanged::class.java,
            "order.client.position" to BusOrderClientPosition::class.java,
            "order.passenger.coming" to BusPassengerIsComing::class.java,
            "order.payment.type" to BusPaymentTypeChanged::class.java,
            "order.preorder.time" to BusPreorderTimeChanged::class.java,
            "order.take.error" to BusTakeOrderError::class.java,
            "order.route.error" to BusRouteCannotBeCalculated::class.java,
            "chat.message" to BusChatJoin::class.java,
            "news.updated" to BusUpdateNews::class.java,
            "push.notification" to BusPushNotification::class.java,
            "account.balance" to BusDriverBalanceChanged::class.java,
            "stands.position" to BusStandsPositionChanged::class.java,
            "car.options.updated" to BusCarOptionsUpdated::class.java,
            "driver.plans.deactivated" to BusDriverPlansDeactivated::class.java,
            "shift.ended" to BusShiftEnded::class.java,
            "inspection.required" to BusInspectionRequired::class.java,
            "inspection.progress" to BusInspectionInProgress::class.java,
            "inspection.status" to BusInspectionStatusUpdated::class.java,
            "session.config" to BusUpdateSessionConfig::class.java,
            "session.restart" to BusRestartWsSession::class.java,
            "session.identity.invalid" to BusInvalidIdentity::class.java,
            "app.update" to BusForceUpdateApp::class.java,
            "error.fatal" to BusErrorFatal::class.java,
            "prinono.status" to BusPrinonoServiceStatus::class.java,
        )

        /** session.auth's params: the stored driver id and PIN. */
        fun authParams(): Any? = instance?.settings?.let { mapOf("driverId" to it.driverId, "pin" to it.pin) }

        /**
         * Returns false when no connector has been built yet.
         */
        fun send(request: WSRequest, params: Any?): Boolean = instance?.send(request, params) ?: false
    }
}
