package ru.aldera.hivetaxidriverapp.data.network.socket.chat

/**
 * A new chat message.
 */
class WSMessage(val params: MessageParams?) : WsChatMessage("2.0", null, "message", params)
