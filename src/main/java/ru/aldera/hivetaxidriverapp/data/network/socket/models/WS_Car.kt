package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * One of the driver's cars.
 */
class WS_Car(@JvmField val id: Long)
