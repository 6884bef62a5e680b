/*
 * Shows a Google map inside a CommonMapView and draws the driver's position, a pin marker, routes,
 * stand polygons and free-order markers on it. The map arrives later through getMapAsync in
 * onMapReady; until then, and again after detaching, map is null and most drawing calls do
 * nothing. The view drives the MapView lifecycle itself: onAttachedToWindow creates, starts and
 * resumes it, and onDetachedFromWindow tears it down, drops every marker reference and asks for a
 * fresh map. Free-order markers are kept by order id, so marker taps, info-window clicks and
 * showOrderTimer can find them again.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.appcompat.content.res.AppCompatResources
import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat

import by.bertel.berteldriver.R

import app.mapmodel.AddressMarkerModel
import app.mapmodel.RouteModel
import app.theme.isLightTheme
import camera.CameraState

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions

import ui.binding.GoogleMapViewBinding

@SuppressLint("ViewConstructor")
class GoogleMapView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = DEFAULT_FLAGS,
    config: CommonMapView.MapViewConfig,
    onMapReadyCallback: CommonMapView.OnMapReadyCallback2? = null,
    onPinPositionChangedCallback: CommonMapView.OnPinPositionChangedCallback? = null,
    onFreeOrderClickListener: CommonMapView.OnFreeOrderClickListener? = null
) : CommonMapView(context, null, defStyleAttr, config, onMapReadyCallback, onPinPositionChangedCallback, onFreeOrderClickListener),
    OnMapReadyCallback, View.OnClickListener {

    private companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Attached as the tag of free-order markers so click listeners can recover the order id from a
     * Marker.
     */
    private data class FreeOrderMarkerTag(val orderId: Long)

    /**
     * Set once the MapView has been created, started and resumed on attach, and cleared on detach,
     * so the lifecycle calls run once per attachment.
     */
    private var mapInitialized = false
    private val binding = GoogleMapViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until onMapReady and again after detach; callers use map?. or return early while it is
     * null.
     */
    private var map: GoogleMap? = null
    override val mapBearing get() = map?.cameraPosition?.bearing ?: 0f
    private var myLocationMarker: Marker? = null
    /**
     * Created by the first moveCamera call and removed by clearRoutes.
     */
    private var pinMarker2: Marker? = null
    /**
     * Filled in addMarker, trimmed by showOrderTimer and emptied on detach.
     */
    private val orderMarkers = LongSparseArray<Marker>()
    /**
     * The free-order marker the user last tapped; a tap on bare map reopens its info window.
     */
    private var selectedTag: FreeOrderMarkerTag? = null

    init {
        binding.styleButton.setOnClickListener(this)
        binding.mapView.getMapAsync(this)
    }

    /**
     * BitmapDescriptor needs a bitmap, so the drawable is drawn at its intrinsic size onto an
     * ARGB_8888 bitmap; an unresolved resource gives null.
     */
    private fun createMarkerIcon(resId: Int): BitmapDescriptor? {
        val drawable = AppCompatResources.getDrawable(context, resId) ?: return null
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private fun applyMapStyle(googleMap: GoogleMap) {
        val mode = savedMapStyle
        val isLight = context.isLightTheme()
        // Mode 1 is always light, mode 2 always night, any other mode follows the app theme.
        when (mode) {
            1 -> googleMap.setMapStyle(null)
            2 -> googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.mapstyle_night))
            else -> googleMap.setMapStyle(
                if (isLight) null
                else MapStyleOptions.loadRawResourceStyle(context, R.raw.mapstyle_night)
            )
        }
        binding.styleIcon.apply {
            // The style icon gets the dark-theme text colour only when the map shows the night
            // style by mode 2, or by mode 0 under a dark app theme.
            val shouldTint = mode == 2 || (mode == 0 && !isLight)
            if (shouldTint) {
                setColorFilter(ContextCompat.getColor(context, R.color.color_text_primary_dark_theme))
            } else {
                clearColorFilter()
            }
        }
    }

    /**
     * Places the pin marker rather than the camera: the first call creates it, later calls only
     * change its position.
     */
    override fun moveCamera(latLng: LatLng) {
        val marker = pinMarker2
        if (marker == null) {
            pinMarker2 = try {
                map?.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .anchor(.5f, .5f)
                        .zIndex(1007f)
                        .icon(createMarkerIcon(clientPositionIconRes))
                )
            } catch (e: NullPointerException) {
                e.printStackTrace()
                null
            }
        } else {
            marker.position = latLng
        }
    }

    override fun showLocationPoint(locationPoint: CameraState) {
        val map = map ?: return
        val latLng = LatLng(locationPoint.latitude, locationPoint.longitude)
        val zoom = locationPoint.zoom?.toFloat()
        // A missing or zero zoom in the CameraState keeps the current zoom.
        if (zoom != null && zoom != 0f) {
            setZoom2(zoom)
        }
        val marker = myLocationMarker
        if (marker == null) {
            myLocationMarker = try {
                map.addMarker(
                    MarkerOptions()
                        .icon(createMarkerIcon(navigationIconRes))
                        .anchor(.5f, .5f)
                        .zIndex(1008f)
                        .position(latLng)
                        .flat(true)
                )
            } catch (e: NullPointerException) {
                e.printStackTrace()
                null
            }
        } else {
            val bearing = locationPoint.bearing ?: 0f
            val mapRotation = mapBearing
            try {
                val handler = Handler()
                val startTime = SystemClock.uptimeMillis()
                val projection = map.projection
                // The start point is the marker's current position sent through screen coordinates
                // and back, so it is expressed at the projection's pixel precision.
                val startLatLng = projection.fromScreenLocation(projection.toScreenLocation(marker.position))
                // Handler() binds to the calling thread's Looper; the animator runs its first
                // frame at once and then re-posts itself.
                handler.post(MarkerAnimator(startTime, LinearInterpolator(), latLng, startLatLng, marker, mapRotation, handler))
                // Auto-follow is skipped while the zoom timer is active, which onMapReady starts
                // after a user gesture in navigation mode.
                if (this.config?.navigationMode == true && !isZoomTimerActive()) {
                    // Bearing bands pick the zoom, for example 45 gives 9.2, 75 gives 12.2 and 120
                    // gives 15.2; bearings of 30 or less, exactly 60 or exactly 90 fall to 18.2,
                    // above the max zoom of 18 set in onMapReady.
                    val navZoom = when {
                        bearing > 30f && bearing < 60f -> 9.200001f
                        bearing > 60f && bearing < 90f -> 12.200001f
                        bearing > 90f -> 15.200001f
                        else -> 18.2f
                    }
                    val cameraPosition = CameraPosition.Builder()
                        .target(marker.position)
                        .zoom(navZoom)
                        .bearing(mapRotation)
                        .build()
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Stores the route for fitRoute, then draws it twice: a wider white line under a coloured one,
     * so the route shows a white border.
     */
    override fun showPinMarker(route: RouteModel) {
        setPinMarker(route)
        val padding = resources.getDimensionPixelSize(routeBorderWidthRes)
        map?.setPadding(padding, padding, padding, padding)

        map?.addPolyline(
            PolylineOptions().apply {
                addAll(route.points)
                width(resources.getDimension(routeBorderWidthRes))
                color(Color.WHITE)
                zIndex(1005f)
            }
        )
        map?.addPolyline(
            PolylineOptions().apply {
                addAll(route.points)
                width(resources.getDimension(routeLineWidthRes))
                color(ContextCompat.getColor(context, route.lineColor))
                zIndex(1006f)
            }
        )
    }

    /**
     * Addresses get numbered markers starting at 1, with the first one in its own colour; an empty
     * list gives the range 0..-1 and draws nothing.
     */
    override fun showRoutes(addresses: List<AddressMarkerModel>) {
        setRoutes(addresses)
        val lastIndex = addresses.size - 1
        for (i in 0..lastIndex) {
            val address = addresses[i]
            val color = if (i == 0) ContextCompat.getColor(context, firstAddressColorRes) else ContextCompat.getColor(context, addressColorRes)
            val drawable = createTextBitmap("${i + 1}", Color.WHITE, color)
            val markerOptions = MarkerOptions()
                .position(address.latLng)
                .title(address.addressName)
                .anchor(.5f, .5f)
                .icon(BitmapDescriptorFactory.fromBitmap(drawable))
            map?.addMarker(markerOptions)
        }
    }

    override fun drawPolygons(
        coordinates: List<List<List<Double>>>,
        standName: String,
        standQueue: String,
        isPrivate: Boolean
    ) {
        // Only the first ring is drawn, and each point is read as [longitude, latitude], so index
        // 1 is the latitude.
        val coord = coordinates[0]
        val points = ArrayList<LatLng>()
        var x = .0
        var y = .0
        for (point in coord) {
            x += point[1]
            y += point[0]
            points.add(LatLng(point[1], point[0]))
        }
        // The label sits at the mean of the vertices, for example (0,0), (0,2), (2,2), (2,0) gives
        // (1,1).
        val center = LatLng(x / coord.size, y / coord.size)
        val markerOptions = MarkerOptions()
            .position(center)
            .title(standName)
            .zIndex(5f)
            .anchor(.5f, .5f)
            .icon(BitmapDescriptorFactory.fromBitmap(createCountBitmap(isPrivate, standQueue)))
        map?.addMarker(markerOptions)
        val fillColor = ContextCompat.getColor(context, if (isPrivate) R.color.fill_color_private else R.color.fill_color_def)
        val strokeColor = ContextCompat.getColor(context, if (isPrivate) R.color.stroke_color_private else R.color.stroke_color_def)
        val strokeWidth = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._3sdp)
        val po = PolygonOptions()
            .fillColor(fillColor)
            .strokeColor(strokeColor)
            .strokeWidth(strokeWidth.toFloat())
            .addAll(points)
        map?.addPolygon(po)
    }

    /**
     * Frames the own-location marker, every stored pin-route point and every address; with no
     * addresses it falls back to refreshMap.
     */
    override fun fitRoute() {
        val locations = getRoutes()
        if (locations.isNullOrEmpty()) {
            refreshMap()
            return
        }
        val boundsBuilder = LatLngBounds.builder().apply {
            myLocationMarker?.position?.let { position -> include(position) }
            getPinMarker()?.points?.forEach { point ->
                include(point)
            }
            locations.forEach { address ->
                include(address.latLng)
            }
        }
        // Before layout width and height are 0, so 150sdp is used; passing explicit sizes to
        // newLatLngBounds lets it run before the map is measured.
        val w = if (width > 0) width else resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._150sdp)
        val h = if (height > 0) height else resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._150sdp)
        map?.let { map ->
            try {
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), w, h, resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._21sdp)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Adds a free-order marker, tags it with the order id and stores it; appending an order id
     * that is already stored replaces the stored marker entry.
     */
    @SuppressLint("PotentialBehaviorOverride")
    override fun addMarker(latLng: LatLng, addressName: String, orderId: Long) {
        try {
            val bitmap = createLocationDotBitmap()
            map?.let { map ->
                val markerOptions = MarkerOptions()
                    .position(latLng)
                    .title(addressName)
                    .anchor(.5f, .5f)
                    .zIndex(1006f)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                map.addMarker(markerOptions)?.apply {
                    tag = FreeOrderMarkerTag(orderId)
                    orderMarkers.append(orderId, this)
                }
                // The same listener is set again on every call; a click on an info window reports
                // that marker's order id, if it has one.
                map.setOnInfoWindowClickListener { marker ->
                    (marker.tag as? FreeOrderMarkerTag)?.let { tag ->
                        onFreeOrderClickListener?.onFreeOrderClick(tag.orderId)
                    }
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Nothing else forwards Activity lifecycle events here, so the MapView is created without
     * saved state and brought straight to resumed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!mapInitialized) {
            try {
                binding.mapView.apply {
                    onCreate(null)
                    onStart()
                    onResume()
                    mapInitialized = true
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cv_map_google_my_location -> refreshMap()
            R.id.cv_map_google_route_zoom -> fitRoute()
            R.id.cv_map_google_style -> {
                val googleMap = map ?: return
                var style = savedMapStyle
                // Cycles the mode 0 → 1 → 2 → 0, for example 1 becomes 2 and 2 becomes 0; it is
                // saved before being applied so applyMapStyle reads the new value.
                style = if (style == 2) 0 else ++style
                saveMapStyle(style)
                applyMapStyle(googleMap)
                showMapStyleToast(style)
            }
        }
    }

    /**
     * All markers belong to the map being destroyed, so the references are dropped, and
     * getMapAsync asks for a new map that onMapReady will receive on the next attach.
     */
    override fun onDetachedFromWindow() {
        try {
            binding.mapView.apply {
                onPause()
                onStop()
                onDestroy()
                mapInitialized = false
                map = null
                myLocationMarker = null
                pinMarker2 = null
                orderMarkers.clear()
                selectedTag = null
                getMapAsync(this@GoogleMapView)
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        super.onDetachedFromWindow()
        cancelToast()
    }

    /**
     * Sets zoom limits of 5 to 18, marker and map tap handling, features from config and the
     * style, and only then publishes the map and notifies the callback.
     */
    @SuppressLint("PotentialBehaviorOverride")
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap?.run {
            uiSettings.isCompassEnabled = false
            setMinZoomPreference(5f)
            setMaxZoomPreference(18f)
            setOnMapClickListener {
                selectedTag?.let { tag ->
                    orderMarkers.get(tag.orderId)?.takeUnless { it.isInfoWindowShown }?.showInfoWindow()
                }
            }
            // Returning true consumes the tap, so the map's default marker handling does not run
            // and the info window is shown here instead.
            setOnMarkerClickListener { marker ->
                (marker.tag as? FreeOrderMarkerTag)?.let { tag ->
                    selectedTag = tag
                }
                marker.showInfoWindow()
                true
            }
            config?.run {
                if (geoCodingEnabled == true) {
                    binding.styleIcon.visibility = VISIBLE
                    // With geocoding on, the camera target reported when the camera stops moving
                    // becomes the new pin position.
                    setOnCameraIdleListener {
                        onPinPositionChangedCallback?.apply {
                            onPinPositionChanged(cameraPosition.target)
                        }
                    }
                }
                if (navigationMode == true) {
                    uiSettings.isZoomControlsEnabled = false
                    uiSettings.isMyLocationButtonEnabled = true
                    uiSettings.isRotateGesturesEnabled = true
                    uiSettings.isMapToolbarEnabled = false
                    uiSettings.isZoomGesturesEnabled = true
                    isBuildingsEnabled = true
                    mapType = GoogleMap.MAP_TYPE_NORMAL
                    // Only moves started by a user gesture activate the zoom timer, which pauses
                    // auto-follow in showLocationPoint.
                    setOnCameraMoveStartedListener {
                        if (it == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                            setZoomTimerActive(true)
                            startZoomTimer()
                        }
                    }
                }
                if (locateMeButtonEnabled) {
                    binding.locateMeButton.visibility = VISIBLE
                    binding.locateMeButton.setOnClickListener(this@GoogleMapView)
                }
                if (zoomToRouteButtonEnabled) {
                    binding.zoomRouteButton.visibility = VISIBLE
                    binding.zoomRouteButton.setOnClickListener(this@GoogleMapView)
                }
                // Runs after the navigation block, so rotateCamera decides rotate gestures even in
                // navigation mode.
                uiSettings.isRotateGesturesEnabled = rotateCamera
                locationPoint?.run {
                    // Jumps to the configured start point at zoom 15 without animating.
                    moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 15f))
                }
            }
            applyMapStyle(this)
        }
        map = googleMap
        onMapReadyCallback?.onMapReady()
    }

    /**
     * Removes only the pin marker; polylines, address markers and polygons stay on the map.
     */
    override fun clearRoutes() {
        pinMarker2?.apply {
            hideInfoWindow()
            remove()
        }
        pinMarker2 = null
    }

    /**
     * In navigation mode this only ends the gesture hold, so the next showLocationPoint follows
     * again; otherwise it centres on the own-location marker at zoom 15, and does nothing if that
     * marker does not exist yet.
     */
    override fun refreshMap() {
        val map = map ?: return
        if (config?.navigationMode == true) {
            setZoomTimerActive(false)
            return
        }
        val myLocation = myLocationMarker?.position ?: return
        map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(myLocation, 15f)))
    }

    override fun animateCameraTo(latLng: LatLng) {
        map?.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(latLng).zoom(15f).build()))
    }

    /**
     * Drops the order's marker and its selection; an unknown order id changes nothing.
     */
    override fun showOrderTimer(orderId: Long) {
        orderMarkers.get(orderId)?.apply {
            hideInfoWindow()
            remove()
        }
        orderMarkers.remove(orderId)
        if (selectedTag?.orderId == orderId) selectedTag = null
    }
}
