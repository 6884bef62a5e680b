package app.routegeometry

import com.google.android.gms.maps.model.LatLng

/**
 * @param primaryPoints Список точек основной геометрии маршрута
 * @param secondaryPoints Список точек дополнительной геометрии маршрута
 * @param namedPoints Список точек навигации (геоточка плюс адрес текстом)
 */
class RouteGeometry(
    val start: String?,
    val end: String?,
    val routeLength: String?,
    val routeTime: String?,
    val primaryPoints: List<LatLng>?,
    val secondaryPoints: List<LatLng>?,
    val namedPoints: ArrayList<Pair<String, LatLng>>?
)
