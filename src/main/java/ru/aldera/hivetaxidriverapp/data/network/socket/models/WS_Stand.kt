package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * A stand (taxi rank) and the length of its queue.
 */
class WS_Stand(val id: Long, val name: String, val queueSize: Int)
