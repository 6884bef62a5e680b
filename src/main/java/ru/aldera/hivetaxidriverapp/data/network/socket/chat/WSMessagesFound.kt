package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.Message

/**
 * The chat's messages so far.
 */
class WSMessagesFound(val params: Params?) : WsChatMessage("2.0", null, "messages.found", params) {
    class Params(val messages: List<Message>)
}
