package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

/**
 * The text of a message to send.
 */
class SendMessage(val text: String)
