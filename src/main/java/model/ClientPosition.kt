package model

import org.joda.time.DateTime

/** The client's last reported position on an order. */
class ClientPosition(val longitude: Double, val latitude: Double, val time: DateTime) {
    fun isSame(other: ClientPosition) = longitude == other.longitude && latitude == other.latitude
}
