package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * An option a client tariff offers.
 */
class WS_ClientTariffOption(val id: Long, val name: String)
