package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

/** Params of messages.read: the ids the driver has seen. */
class ReadMessages(val ids: List<Int>)
