/*
 * A bottom sheet that shows an order's route on a map. onCreate builds a CommonMapView from the
 * view model's map type, tile URL and optional initial camera point, then fills map_container with
 * it. When the map reports ready, onMapReady subscribes to the route-geometry and camera flows and
 * then starts the view model's observers. Each geometry is drawn as primary and secondary pin
 * routes plus titled address markers, and the camera is fitted to the route shortly afterwards.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderroute

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.widget.FrameLayout
import ui.binding.OrderRouteBinding
import by.bertel.berteldriver.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.mapmodel.AddressMarkerModel
import app.mapmodel.RouteModel
import orderroute.OrderRouteViewModel
import app.routegeometry.RouteGeometry
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView

@SuppressLint("ViewConstructor")
class OrderRouteView(viewBinding: OrderRouteBinding, viewModel: OrderRouteViewModel, context: Context) : BaseBottomSheet<OrderRouteBinding, OrderRouteViewModel>(viewBinding, viewModel, context), CommonMapView.OnMapReadyCallback2 {

    /**
     * Stays null until onCreate builds it, so the callbacks reach it through safe calls.
     */
    private var mapView: CommonMapView? = null

    // BaseBottomSheet

    override fun onDismissed() {
        viewModel.dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        val mapType = viewModel.mapType()
        mapView = CommonMapView.Builder(mapType).apply {
            // Both "OSM" and "Yandex" get the view model's tile URL, and "Yandex" also gets a
            // custom title. Any other map type sets neither.
            if (mapType == "OSM") {
                setOsmTileUrl(viewModel.osmTileUrl())
            } else if (mapType == "Yandex") {
                setOsmTileUrl(viewModel.osmTileUrl())
                setHasCustomTitle(true)
            }
            // A camera point is set only when the view model returns a non-null initial state.
            viewModel.initialCameraState()?.let { setLocationPoint(it) }
            setRotateCamera(false)
            setOnMapReadyCallback(this@OrderRouteView)
            setZoomToRouteButtonEnabled(true)
        }.build(context)
        findViewById<FrameLayout>(R.id.map_container).addView(mapView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    override fun getTopOffset(): Int = when (resources.configuration.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
        else -> resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
    }

    // CommonMapView.OnMapReadyCallback2

    override fun onMapReady() {
        // Null emissions from either flow are ignored. Both subscriptions are registered before
        // startObservers is called.
        observe(viewModel.routeGeometryFlow()) { it?.let(::dispatchMapResult) }
        observe(viewModel.cameraStateFlow()) { it?.let { mapView?.showLocationPoint(it) } }
        viewModel.startObservers()
    }

    private fun dispatchMapResult(routeGeometry: RouteGeometry) {
        mapView?.let { mapView ->
            routeGeometry.primaryPoints?.let {
                // Primary points are drawn in button_primary and secondary points in bg_blak.
                // Either list is skipped when it is null.
                mapView.showPinMarker(RouteModel(it, R.color.button_primary))
            }
            routeGeometry.secondaryPoints?.let {
                mapView.showPinMarker(RouteModel(it, R.color.bg_blak))
            }
            // Built fresh for each geometry, so each showRoutes call receives only this geometry's
            // markers.
            val addressMarkers = mutableListOf<AddressMarkerModel>()
            // Points without a position are skipped; points without an address get a placeholder title
            routeGeometry.namedPoints?.forEach { (name, pointLatLng) ->
                pointLatLng?.let { latLng ->
                    val title = if (name.isNullOrEmpty()) context.getString(R.string.navi_null_adress_value) else name
                    val markerModel = AddressMarkerModel(title, latLng = latLng)
                    addressMarkers.add(markerModel)
                }
            }
            mapView.showRoutes(addressMarkers)
            // fitRoute runs in the view's scope 300 ms after showRoutes rather than immediately.
            scope.launch {
                delay(300)
                mapView.fitRoute()
            }
        }
    }
}
