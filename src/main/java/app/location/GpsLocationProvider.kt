/*
 * Listens to the platform GPS provider. `start` checks both location permissions and subscribes a
 * listener that forwards each fix to the change callback. It then synchronously reports the last
 * known GPS fix through the connected callback. Nothing is stored between calls; `stop` looks up
 * the location manager again and removes the same listener.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.core.content.ContextCompat

class GpsLocationProvider(
    private val context: Context,
    private val providerConnectedCallback: (Location?) -> Unit,
    private val locationChangesCallback: (Location?) -> Unit
) : LocationProvider() {
    /**
     * This single listener object is passed to both subscribe and unsubscribe, which is what lets
     * `stop` remove it.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            locationChangesCallback(location)
        }

        // Status and provider on/off events are ignored, so neither callback hears of them.
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {
        }
    }

    override fun start() {
        // Both fine and coarse location permissions are required
        if (ContextCompat.checkSelfPermission(
                this.context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                this.context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val client = this.context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return
        // At least 3000 ms apart and 0 m, so only time limits the fixes.
        client.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            3000,
            0.0f,
            this.locationListener
        )
        // Null when GPS has no cached fix; the callback gets that null as is.
        val lastSeenLocation = client.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        providerConnectedCallback(lastSeenLocation)
    }

    override fun stop() {
        val client = this.context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        client?.removeUpdates(this.locationListener)
    }
}
