package map

import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

/** A marker click opens its info window and is consumed (the map does not recentre). */
object MarkerClickListener : Marker.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker, mapView: MapView?): Boolean {
        marker.showInfoWindow()
        return true
    }
}
