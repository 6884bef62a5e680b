package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * A part of a calculated route: its points.
 */
class WS_RoutePartInfo(val points: List<GpsPosition>?)
