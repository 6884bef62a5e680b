/*
 * lineColor holds a color resource id, as @ColorRes marks, and not a packed color value.
 */
package app.mapmodel

import androidx.annotation.ColorRes
import com.google.android.gms.maps.model.LatLng

data class RouteModel(val points: List<LatLng>, @ColorRes val lineColor: Int)
