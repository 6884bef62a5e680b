package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * An address as the server sends it: display text, alias, search text and the point.
 */
class WS_Address(
    val formatted: String?,
    val alias: String?,
    val stringAddressSearch: String?,
    val point: WS_AddressPoint?
)
