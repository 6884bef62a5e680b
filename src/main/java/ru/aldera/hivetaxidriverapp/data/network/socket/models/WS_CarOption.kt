package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * An option of the driver's car; locked options can't be switched by the driver.
 */
class WS_CarOption(val id: Long, val name: String, val enabled: Boolean, val locked: Boolean, val mutable: Boolean? = null)
