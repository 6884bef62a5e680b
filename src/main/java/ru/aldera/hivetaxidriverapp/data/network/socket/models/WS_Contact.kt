package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * A fleet contact the driver can call.
 */
class WS_Contact(val value: String = "")
