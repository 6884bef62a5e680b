package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.ReadMessages

/**
 * Marks messages as read.
 */
class WSReadMessages(val params: ReadMessages) : WsChatMessage("2.0", null, "messages.read", params)
