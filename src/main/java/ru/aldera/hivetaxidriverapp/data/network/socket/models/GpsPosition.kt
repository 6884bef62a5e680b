package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * One point of a route asked for with address.get-route.
 */
class GpsPosition(val latitude: Double, val longitude: Double)
