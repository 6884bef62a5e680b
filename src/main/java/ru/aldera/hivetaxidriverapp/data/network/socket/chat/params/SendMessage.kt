package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

/** Params of message.send. */
class SendMessage(val text: String)
