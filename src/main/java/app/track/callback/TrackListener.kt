/*
 * Declares callbacks, on top of BaseContract, for stopping tracking, sending track points and
 * waypoints, and clearing pending data.
 */
package app.track.callback

import app.sheet.BaseContract

interface TrackListener : BaseContract {

    fun stopTracking()
    fun sendTrackPoint(sessionId: String, login: String, idOrder: String, gid: String?, kmIncrement: Double, textLat: String, textLong: String, speed: String, textAlt: String)
    fun sendWaypoint(lat: String, lon: String, accuracy: String, distanse: String)
    fun clearPending()
}
