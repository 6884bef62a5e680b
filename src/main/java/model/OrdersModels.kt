package model

import com.google.android.gms.maps.model.LatLng

/**
 * One row of an orders tab; location places its marker on the map.
 */
data class OrderItem(
    val id: Long,
    val address: String?,
    val location: LatLng?,
    val time: String?,
    val distance: String?,
    val cost: String?
)

/**
 * An order added to, changed in or removed from tab (0 free, 1 preorders, 2 own) at index.
 */
class OrderUpdate(val tab: Int, val index: Int, val order: OrderItem)

/**
 * The zones drawn on the orders map.
 */
class OrderMarkers(val zones: List<Zone>) {

    class Zone(val points: List<List<List<Double>>>, val fillColor: String, val strokeColor: String, val closed: Boolean)
}

/**
 * The stand the driver is placed on, shown in the toolbar as "label | value".
 */
class ToolbarState(val label: String, val value: String)

enum class SortMode { TIME_ASC, TIME_DESC, DISTANCE }

enum class MapState { LOADING, NO_GPS, READY, IDLE }
