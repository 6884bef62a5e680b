package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.SendMessage

/**
 * Sends a message; id is the driver's temporary id the answer repeats.
 */
class WSSendMessage(id: Long?, val params: SendMessage) : WsChatMessage("2.0", id, "message.send", params)
