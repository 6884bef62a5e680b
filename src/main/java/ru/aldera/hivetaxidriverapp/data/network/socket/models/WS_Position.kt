package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * A position sent with address searches.
 */
class WS_Position(val latitude: Double, val longitude: Double)
