package map

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import ru.aldera.hivetaxidriverapp.ribs.maps.OsmMapView

/** A touch on a free order's info window reports that order (OsmMapView.onMarkerTouched). */
class MarkerTouchListener(private val mapView: OsmMapView) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent) = OsmMapView.onMarkerTouched(mapView, v, event)
}
