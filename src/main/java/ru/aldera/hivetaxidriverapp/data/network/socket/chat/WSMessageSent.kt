package ru.aldera.hivetaxidriverapp.data.network.socket.chat

/**
 * The server took the message sent with this id and gave it messageId.
 */
class WSMessageSent(id: Long?, val params: Params?) : WsChatMessage("2.0", id, "message.sent", params) {
    class Params(val messageId: String)
}
