/*
 * Declares what a location tracker offers: camera fixes, permission and activity checks, a shared
 * flow of app state, distance and speed queries, and provider control.
 */
package app.location

import android.location.Location
import camera.CameraState
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.SharedFlow
import app.state.AppState
import app.state.LocationSettings

interface LocationTracker {
    fun getPrimaryFix(): CameraState?
    fun getSecondaryFix(): CameraState?
    fun isActive(): Boolean
    fun isLocationAllowed(): Boolean
    fun getLocationFlow(): SharedFlow<AppState>
    fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double):Float
    fun getLatLng(): LatLng?
    fun getSpeedKmh(): Int
    fun getLastLocation(): Location?
    fun getSettings(): LocationSettings
    fun setPriority(priority: Byte?)
    fun stopLocationProvider()
    /**
     * Both defaults only delegate: starting a provider means setting its priority, and
     * `currentSpeed` returns `getSpeedKmh`.
     */
    fun startLocationProvider(priority: Byte?) = setPriority(priority)
    fun currentSpeed() = getSpeedKmh()

}
