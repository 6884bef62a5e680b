package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * The address's place as a GeoJSON point: coordinates are longitude, latitude.
 */
class WS_AddressPoint(val point: Point?) {
    class Point(val coordinates: List<Double>)
}
