package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * A fleet contact.
 */
class WS_Contact(val name: String, val phone: String)
