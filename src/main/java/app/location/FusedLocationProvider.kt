/*
 * Streams fused-provider locations. `start` checks both location permissions and registers a
 * high-accuracy request whose results reach the change callback on the main looper. It then
 * reports the last cached fix once through the connected callback. The client is kept in a field
 * so `stop` can unregister the same callback; a `stop` before `start` does nothing.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class FusedLocationProvider(
    private val context: Context,
    private val providerConnectedCallback: (Location?) -> Unit,
    private val locationChangesCallback: (Location?) -> Unit
) : LocationProvider() {
    private var fusedClient: FusedLocationProviderClient? = null
    /**
     * One callback instance is reused, so the removal in `stop` matches the registration made in
     * `start`.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            super.onLocationResult(result)
            locationChangesCallback(result?.lastLocation)
        }
    }

    override fun start() {
        // Both fine and coarse location permissions are required
        if (ContextCompat.checkSelfPermission(
                this.context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without either permission nothing is registered, neither callback fires and
            // `fusedClient` stays null.
            return
        }

        val client = LocationServices.getFusedLocationProviderClient(context)
        val locationRequest = LocationRequest().apply {
            // Updates are wanted every 3000 ms but may arrive every 1000 ms, with no minimum
            // movement.
            this.interval = 3000
            this.fastestInterval = 1000
            this.smallestDisplacement = 0.0f
            this.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        client.requestLocationUpdates(
            locationRequest,
            this.locationCallback,
            Looper.getMainLooper()
        )

        // The cached fix can be null and is forwarded unchanged; it arrives asynchronously.
        client.lastLocation.addOnSuccessListener { location -> providerConnectedCallback(location) }
        fusedClient = client
    }

    override fun stop() {
        fusedClient?.removeLocationUpdates(this.locationCallback)
        fusedClient = null
    }
}
