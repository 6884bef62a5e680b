package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * A part of a calculated route: its points as [longitude, latitude].
 */
class WS_RoutePartInfo(val points: List<List<Double?>>?)
