package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.Json
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.Message
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.ReadMessages
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.SendMessage

/**
 * One JSON-RPC frame of the order chat's own websocket: requests the driver sends, their answers and the server's pushes.
 */
abstract class WsChatMessage(val jsonrpc: String, open val id: Long?, val method: String?, open val params: Any?)

/** Push "message": a new message in the chat. */
class WSMessage(override val params: MessageParams?) : WsChatMessage("2.0", null, "message", params)

class SentParams(val messageId: Long?)

/** Answer to message.send: id is the one the driver sent with it, the result holds the server's message id. */
class WSMessageSent(override val id: Long?, @Json(name = "result") override val params: SentParams?) : WsChatMessage("2.0", id, null, params)

class FoundParams(val messages: List<Message>?)

/** Push "messages.found": the chat's messages so far, sent when the socket opens. */
class WSMessagesFound(override val params: FoundParams?) : WsChatMessage("2.0", null, "messages.found", params)

/** Push "messages.read": the passenger has read these messages. */
class WSMessagesRead(override val params: ReadMessages?) : WsChatMessage("2.0", null, "messages.read", params)

/** The socket failed: nothing in flight will be delivered. */
class WSFailed : WsChatMessage("2.0", null, null, null)

class WSSendMessage(override val id: Long?, override val params: SendMessage) : WsChatMessage("2.0", id, "message.send", params)

class WSReadMessages(override val id: Long?, override val params: ReadMessages) : WsChatMessage("2.0", id, "messages.read", params)
