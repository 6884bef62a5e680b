package ru.aldera.hivetaxidriverapp.data.network.rest.connection

/**
 * One server of an organization: host (and port) and priority, higher first.
 */
class Url {
    @JvmField
    var url: String = ""

    @JvmField
    var prio: Int = 0
}
