/*
 * Moves a map marker in steps run on a Handler, holding its rotation at a fixed bearing. Each run
 * mixes the two positions by the interpolated share of 3 seconds that has passed, then posts
 * itself again after 16 ms until that share reaches 1.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.os.Handler
import android.os.SystemClock
import android.view.animation.Interpolator

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class MarkerAnimator(
    private val startTime: Long,
    private val interpolator: Interpolator,
    private val startPosition: LatLng,
    private val endPosition: LatLng,
    private val marker: Marker,
    private val bearing: Float,
    private val handler: Handler,
) : Runnable {

    // Slides the marker from endPosition towards startPosition over 3 seconds, re-posting itself every 16 ms.
    override fun run() {
        val elapsed = SystemClock.uptimeMillis() - startTime
        // With a linear interpolator, at 1500 ms t is 0.5 and the marker sits halfway between the
        // two positions.
        val t = interpolator.getInterpolation(elapsed.toFloat() / 3000)
        val lng = t * startPosition.longitude + (1 - t) * endPosition.longitude
        val lat = t * startPosition.latitude + (1 - t) * endPosition.latitude
        marker.rotation = bearing
        marker.position = LatLng(lat, lng)
        if (t < 1.0) {
            handler.postDelayed(this, 16L)
        }
    }
}
