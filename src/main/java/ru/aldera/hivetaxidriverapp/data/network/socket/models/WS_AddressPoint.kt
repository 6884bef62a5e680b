package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * The address's place as a GeoJSON point (coordinates are longitude, latitude) and the name shown for it.
 */
class WS_AddressPoint(@JvmField val point: Point, var alias: String?) {
    fun getPoint() = point
    class Point(@JvmField val coordinates: FloatArray)
}
