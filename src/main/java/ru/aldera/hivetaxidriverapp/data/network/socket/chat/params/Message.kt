package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

import org.joda.time.DateTime

/**
 * A chat message; source is "Passenger", "Driver" or the system.
 */
class Message(val id: Long, val source: String?, val text: String, val createdAt: DateTime)
