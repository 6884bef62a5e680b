package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest

/**
 * Applies the stored auto-offer radius.
 */
object WSAutoOfferSetMaxRadius : WSRequest("auto-offer.set-max-radius") {
    @JvmStatic
    fun request() = send()
}
