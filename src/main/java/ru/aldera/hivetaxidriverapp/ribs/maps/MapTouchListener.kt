/*
 * On each touch-down, marks the OsmMapView's zoom timer active and then starts it; other actions
 * and null events are ignored.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.view.MotionEvent

class MapTouchListener(private val mapView: OsmMapView) : ((MotionEvent?) -> Unit) {

    override fun invoke(event: MotionEvent?) {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                mapView.isZoomTimerActive = true
                mapView.startZoomTimer()
            }
        }
    }
}
