package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest

/**
 * Applies the stored auto-offer radius: the active filter template's receiving radius (km) while the filter is on,
 * none (null) otherwise.
 */
object WSAutoOfferSetMaxRadius : WSRequest("auto-offer.set-max-radius") {
    @JvmStatic
    fun request() = App.instance.appComponent.settingsDriver().readFilter().let { filter ->
        send(mapOf("radius" to filter.templates.firstOrNull { it.isActive && it.showDistance && filter.enabled }?.distance))
    }
}
