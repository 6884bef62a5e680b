/*
 * Bundles a route's labels and address with its points, waypoints, named marker positions and
 * camera style.
 */
package app.model

import com.google.android.gms.maps.model.LatLng
import camera.CameraState

class RouteDetails(
    val id: String?,
    val title: String?,
    val subtitle: String?,
    val address: String?,
    val points: List<LatLng?>?,
    val waypoints: List<LatLng>?,
    val markers: ArrayList<Pair<String?, LatLng?>>?,
    val style: CameraState?
)
