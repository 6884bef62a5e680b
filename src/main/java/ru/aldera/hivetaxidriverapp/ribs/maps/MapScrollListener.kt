/*
 * Reports the map's center as a LatLng to the OsmMapView's pin-position callback whenever the map
 * scrolls; zoom events are accepted but do nothing.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import com.google.android.gms.maps.model.LatLng

import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent

class MapScrollListener(private val mapView: OsmMapView) : MapListener {
    override fun onScroll(event: ScrollEvent?): Boolean {
        // Nothing is reported while the map has no center or no callback is set.
        mapView.getMapView().mapCenter?.let { mapCenter ->
            val newCenter = LatLng(mapCenter.latitude, mapCenter.longitude)
            mapView.onPinPositionChangedCallback?.onPinPositionChanged(newCenter)
        }
        return true
    }

    override fun onZoom(event: ZoomEvent?): Boolean {
        return true
    }
}
