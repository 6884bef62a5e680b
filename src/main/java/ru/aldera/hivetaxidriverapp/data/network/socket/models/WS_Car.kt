package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * One of the driver's cars: callsign, make, model and registration number.
 */
class WS_Car(@JvmField val id: Long, val callSign: String, val brandName: String, val modelName: String, val regnum: String,
    val optionList: List<WS_CarOption>? = null)
