package ru.aldera.hivetaxidriverapp.data.network.rest.connection

/**
 * The central server's answer: the organization's servers with their priorities.
 */
class CentralConnectionsResult {
    @JvmField
    var urls: MutableList<Url> = ArrayList()
}
