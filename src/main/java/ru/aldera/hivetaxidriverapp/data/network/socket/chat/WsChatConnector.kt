/*
 * Keeps one chat socket. Outgoing frames are built from typed params with a counter id. Each
 * incoming frame is sorted by its keys into a WsChatMessage subclass and queued. Only the current
 * socket's close or failure marks the link down and queues WSFailed.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.ReadMessages
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.SendMessage
import java.util.concurrent.atomic.AtomicLong

/**
 * The order chat's websocket (the url comes with the order's chat, JSON-RPC 2.0 text frames). Every frame received is
 * read as its WsChatMessage and sent on chatChanel, kept there until the chat collects it (the chat so far comes as
 * the socket opens, maybe before the chat's collector has started); a failure sends WSFailed.
 */
class WsChatConnector(private val client: OkHttpClient) : WebSocketListener() {

    /**
     * DateTimeAdapter is consulted before the reflective Kotlin factory, which addLast keeps as
     * the fallback.
     */
    private val moshi = Moshi.Builder().add(DateTimeAdapter()).addLast(KotlinJsonAdapterFactory()).build()
    /**
     * With unlimited capacity, trySend succeeds while the channel is open, and it is never closed
     * here. receiveAsFlow hands each frame to one collector only.
     */
    private val channel = Channel<WsChatMessage>(Channel.UNLIMITED)
    val chatChanel: Flow<WsChatMessage> = channel.receiveAsFlow()
    private var socket: WebSocket? = null
    private val ids = AtomicLong()

    @Volatile
    var isConnectionOpened = false
        private set

    /**
     * The previous socket is not closed here. Once it is replaced, its callbacks fail the identity
     * checks below.
     */
    fun connect(url: String) {
        socket = client.newWebSocket(Request.Builder().url(url).build(), this)
    }

    fun disconnect() {
        socket?.close(1000, null)
        socket = null
        isConnectionOpened = false
    }

    /**
     * cancel drops the socket at once without a close handshake and leaves socket and
     * isConnectionOpened unchanged.
     */
    fun close() {
        socket?.cancel()
    }

    fun send(params: Any, id: Long = ids.incrementAndGet()): Boolean {
        // Any params type other than SendMessage or ReadMessages throws. The wrapper supplies only
        // method and jsonrpc, since the frame carries the params itself.
        val message = when (params) {
            is SendMessage -> WSSendMessage(id, params)
            is ReadMessages -> WSReadMessages(id, params)
            else -> throw IllegalArgumentException(params.javaClass.name)
        }
        val frame = mapOf("jsonrpc" to message.jsonrpc, "id" to id, "method" to message.method, "params" to params)
        return socket?.send(moshi.adapter(Map::class.java).toJson(frame)) ?: false
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        isConnectionOpened = true
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val frame = moshi.adapter(Map::class.java).fromJson(text) ?: return
        // The checks run in order: an error field wins, then the known push methods, then a result
        // holding messageId. Any other frame is dropped. The text is then parsed a second time as
        // the chosen type.
        val type = when {
            frame["error"] != null -> WSError::class.java
            frame["method"] == "message" -> WSMessage::class.java
            frame["method"] == "messages.found" -> WSMessagesFound::class.java
            frame["method"] == "messages.read" -> WSMessagesRead::class.java
            frame["result"] is Map<*, *> && (frame["result"] as Map<*, *>)["messageId"] != null -> WSMessageSent::class.java
            else -> return
        }
        moshi.adapter(type).fromJson(text)?.let { channel.trySend(it) }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        // This is answered even for a stale socket so that its close completes. Only the current
        // socket reports WSFailed.
        webSocket.close(1000, null)
        if (webSocket !== socket) return
        isConnectionOpened = false
        channel.trySend(WSFailed())
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        if (webSocket !== socket) return
        isConnectionOpened = false
        channel.trySend(WSFailed())
    }
}
