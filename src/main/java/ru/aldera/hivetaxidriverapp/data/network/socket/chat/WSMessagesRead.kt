package ru.aldera.hivetaxidriverapp.data.network.socket.chat

/**
 * The server noted the messages read.
 */
class WSMessagesRead : WsChatMessage("2.0", null, "messages.read", null)
