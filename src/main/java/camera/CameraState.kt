package camera

import android.location.Location

/** A map point: a location fix (time, speed, bearing when known) or a place to show, with an optional zoom. */
data class CameraState @JvmOverloads constructor(
    val latitude: Double, val longitude: Double, val time: Long? = null, val speed: Float? = null,
    val bearing: Float? = null, val zoom: Double? = null
) {
    fun latitude() = latitude
    fun longitude() = longitude

    /** Metres to [other] along the ellipsoid (Location.distanceBetween). */
    fun distanceTo(other: CameraState): Float =
        FloatArray(1).also { Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, it) }[0]
}
