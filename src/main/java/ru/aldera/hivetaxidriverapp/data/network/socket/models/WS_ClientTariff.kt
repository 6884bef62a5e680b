package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * A client tariff the driver can submit an order with, and its options.
 */
class WS_ClientTariff(val id: Long, val name: String, val options: MutableList<WS_ClientTariffOption>)
