/*
 * Runnable that moves a marker between two geo points over a fixed 3000 ms, re-posting itself on
 * the handler about every 16 ms and redrawing the map after each step.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.os.Handler
import android.os.SystemClock
import android.view.animation.Interpolator

import org.osmdroid.api.IGeoPoint
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker

class MarkerAnimator2(
    private val startTime: Long,
    private val interpolator: Interpolator,
    private val startPosition: GeoPoint,
    private val finalPosition: IGeoPoint,
    private val marker: Marker,
    private val rotation: Float,
    private val handler: Handler,
    private val mapView: OsmMapView
) : Runnable {

    override fun run() {
        val duration = 3000
        val elapsedTime = SystemClock.uptimeMillis() - startTime
        // Progress is elapsed time divided by the duration, passed through the interpolator; for
        // example, 1500 ms elapsed gives an input of 0.5, which a linear interpolator returns as t
        // = 0.5.
        val t = interpolator.getInterpolation(elapsedTime.toFloat() / duration)
        // Each coordinate mixes the two points, with weights t and 1 - t.
        val lng = t * startPosition.longitude + (1 - t) * finalPosition.longitude
        val lat = t * startPosition.latitude + (1 - t) * finalPosition.latitude
        marker.position = GeoPoint(lat, lng)
        marker.rotation = rotation

        // Schedule the next frame until the interpolation reaches its end
        if (t < 1.0) {
            handler.postDelayed(this, 16)
        }
        mapView.getMapView().invalidate()
    }
}
