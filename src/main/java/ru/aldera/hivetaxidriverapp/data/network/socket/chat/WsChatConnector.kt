package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.ReadMessages
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.SendMessage

/**
 * The socket of one order's chat (wss:// + the chat path the dispatch socket gave). Incoming messages are read as the
 * WsChatMessage their method names and come out of chatChanel.
 */
class WsChatConnector(private val client: OkHttpClient) : WebSocketListener() {

    private val moshi = Moshi.Builder().add(DateTimeAdapter()).add(KotlinJsonAdapterFactory()).build()
    private var socket: WebSocket? = null

    val chatChanel = MutableSharedFlow<WsChatMessage>(extraBufferCapacity = 64)

    @Volatile
    var isConnectionOpened = false
        private set

    fun connect(url: String) {
        socket = client.newWebSocket(Request.Builder().url(url).build(), this)
    }

    fun disconnect() {
        isConnectionOpened = false
        socket?.close(1000, null)
    }

    fun close() {
        socket?.cancel()
        socket = null
    }

    fun send(message: SendMessage, id: Long) = send(WSSendMessage(id, message), message)

    fun send(message: ReadMessages) = send(WSReadMessages(message), message)

    private fun send(message: WsChatMessage, params: Any): Boolean = socket?.send(
        moshi.adapter(Map::class.java)
            .toJson(mapOf("jsonrpc" to message.jsonrpc, "id" to message.id, "method" to message.method, "params" to params))
    ) ?: false

    override fun onOpen(webSocket: WebSocket, response: Response) {
        isConnectionOpened = true
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val fields = moshi.adapter(Map::class.java).fromJson(text)!!
        val type = if (fields.containsKey("error")) WSError::class.java else TYPES[fields["method"]] ?: return
        chatChanel.tryEmit(moshi.adapter<WsChatMessage>(type).fromJson(text)!!)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        isConnectionOpened = false
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        isConnectionOpened = false
    }

    companion object {
        private val TYPES = mapOf(
            "message" to WSMessage::class.java,
            "message.sent" to WSMessageSent::class.java,
            "messages.found" to WSMessagesFound::class.java,
            "messages.read" to WSMessagesRead::class.java,
            "failed" to WSFailed::class.java,
        )
    }
}
