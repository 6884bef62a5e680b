package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

import org.joda.time.DateTime

/**
 * One chat message; source is "Passenger", "Driver" or anything else for the system.
 */
class Message(val id: Long, val source: String?, val text: String, val createdAt: DateTime)
