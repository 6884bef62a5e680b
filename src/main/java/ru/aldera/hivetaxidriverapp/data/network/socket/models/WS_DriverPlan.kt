package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * A driver plan on offer.
 */
class WS_DriverPlan(val id: Long, val name: String)
