package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * An order's tariff; shortName is what the taximeter shows.
 */
class WS_Tariff(val shortName: String?)
