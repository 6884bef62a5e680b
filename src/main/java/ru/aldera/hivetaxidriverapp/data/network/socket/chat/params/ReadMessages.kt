package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

/**
 * Ids of the messages the driver has seen.
 */
class ReadMessages(val ids: List<Int>)
