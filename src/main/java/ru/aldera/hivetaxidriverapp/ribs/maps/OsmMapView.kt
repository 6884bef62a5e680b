/*
 * Shows an osmdroid map that draws the driver's position, a client marker, route polylines,
 * numbered address markers, stand polygons and order markers, all as overlays in the mapView's
 * overlay list. Setup happens in init from the optional config: tile source, start position,
 * geocoding pin, navigation touch handling, buttons and rotation. Later calls from the shared map
 * base add, move or remove overlays and then invalidate the view so it redraws. Overlay order sets
 * draw order: the driver marker is sorted to the end of the list after some insertions, and stand
 * polygons are inserted below the trailing markers. Style buttons cycle a saved map style that
 * inverts tile colours for night use.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import ui.binding.OsmMapViewBinding
import by.bertel.berteldriver.R
import camera.CameraState
import com.google.android.gms.maps.model.LatLng
import kotlin.math.abs
import map.MapLayoutListener
import map.MarkerClickListener
import app.mapmodel.AddressMarkerModel
import app.mapmodel.RouteModel
import map.MarkerTouchListener
import org.osmdroid.config.Configuration
import org.osmdroid.events.DelayedMapListener
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.tilesource.TileSourcePolicy
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.CopyrightOverlay
import org.osmdroid.views.overlay.DefaultOverlayManager
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.TilesOverlay
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow
import app.theme.isLightTheme

/**
 * The attrs argument is accepted but not forwarded; the base class always receives null for it.
 */
@SuppressLint("ViewConstructor")
@Suppress("unused")
class OsmMapView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    config: CommonMapView.MapViewConfig?,
    onMapReadyCallback: CommonMapView.OnMapReadyCallback2? = null,
    onPinPositionChangedCallback: CommonMapView.OnPinPositionChangedCallback? = null,
    onFreeOrderClickListener: CommonMapView.OnFreeOrderClickListener? = null,
) : CommonMapView(
    context,
    null,
    defStyleAttr,
    config,
    onMapReadyCallback,
    onPinPositionChangedCallback,
    onFreeOrderClickListener,
), View.OnClickListener {

    // region Values
    private val binding: OsmMapViewBinding =
        OsmMapViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Every overlay change below goes through this view's overlay list and ends with invalidate()
     * so the change is drawn.
     */
    private val mapView: MapView = binding.mapOsm
    fun getMapView() = mapView
    /**
     * Map rotation in degrees as osmdroid reports it; showLocationPoint turns it into the bearing
     * it passes to the marker animation.
     */
    override val mapBearing get() = mapView.mapOrientation

    /**
     * Created on the first showLocationPoint call and kept for the view's life; later calls
     * animate this same marker instead of adding another.
     */
    private var driverMarker: Marker? = null
    /**
     * Created by moveCamera when null; clearRoutes removes it from the overlays and resets it, so
     * the next moveCamera adds a fresh one.
     */
    private var clientMarker: Marker? = null
    /**
     * Gets every map touch event, but only in navigation mode, where TilesOverlayManager forwards
     * events to it.
     */
    private val onMotion = MapTouchListener(this)
    // endregion

    // region Initialization
    init {
        // The user agent is set before any tiles are requested, so every tile request made by this
        // view carries it.
        Configuration.getInstance().userAgentValue = OSM_USER_AGENT

        binding.styleButton.setOnClickListener(this)

        with(mapView) {
            minZoomLevel = 5.0
            maxZoomLevel = 18.0
            isTilesScaledToDpi = true
            zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)

            overlays.add(
                CopyrightOverlay(context).apply {
                    setTextSize(15)
                }
            )
            setMultiTouchControls(true)
            // The ready callback fires only after the first layout, once the map has a size and a
            // projection.
            addOnFirstLayoutListener(MapLayoutListener(this@OsmMapView, onMapReadyCallback))
        }

        // With a null config only the defaults above apply: no tile source is set here, and there
        // are no buttons or rotation overlay.
        config?.let { config ->
            config.osmTileUrl?.let { url ->
                val policy = TileSourcePolicy(2, 3 or 12)
                // A custom tile URL gives 256-pixel PNG tiles served for zoom levels 5 to 18, the
                // same range as the map's zoom limits.
                val mRenderer = XYTileSource(
                    "Acme", 5, 18, 256, ".png",
                    arrayOf(url), "© OpenStreetMap contributors",
                    policy
                )
                val tileProvider = MapTileProviderBasic(context, mRenderer).apply {
                   // The provider's default handlers are replaced by the mapView's handler, so
                   // each finished tile makes this map redraw.
                   tileRequestCompleteHandlers.clear()
                   tileRequestCompleteHandlers.add(mapView.tileRequestCompleteHandler)
                }
                mapView.setTileProvider(tileProvider)
            } ?: mapView.setTileSource(TileSourceFactory.MAPNIK)

            config.locationPoint?.let { locationPoint ->
                mapView.controller.apply {
                    setZoom(15.0)
                    setCenter(GeoPoint(locationPoint.latitude, locationPoint.longitude))
                }
            }

            if (config.isGeoCodingEnabled == true) {
                binding.iconView.visibility = VISIBLE
                // DelayedMapListener passes on scroll and zoom events only after 500 ms with no
                // new event, so MapScrollListener runs once per pan instead of on every frame.
                mapView.addMapListener(DelayedMapListener(MapScrollListener(this), 500))
            }

            if (config.isNavigationMode == true) {
                // mapView.overlays reads the current manager's list, so the existing overlays are
                // copied in here, and overlays added later, such as the rotation overlay, go into
                // this manager.
                mapView.setOverlayManager(TilesOverlayManager(mapView.mapOverlay) { motionEvent ->
                    onMotion(motionEvent)
                }.apply { addAll(mapView.overlays) })
            }

            if (config.isEnabledLocateMeButton) {
                binding.myLocationButton.visibility = VISIBLE
                binding.myLocationButton.setOnClickListener(this)
            }

            if (config.isEnabledZoomToRouteButton) {
                binding.routeZoomButton.visibility = VISIBLE
                binding.routeZoomButton.setOnClickListener(this)
            }

            mapView.overlays.add(RotationGestureOverlay(mapView).apply {
                // The rotation overlay is always added when a config exists; the flag only enables
                // or disables it.
                isEnabled = config.isRotateCamera
            })
        }
        applyColorFilters()
    }
    // endregion

    // region Private Methods
    // Map style: 0 - follows the app theme, 1 - day, 2 - night
    private fun applyColorFilters() {
        // Values outside 0 to 2 are handled like 0, following the app theme.
        when (savedMapStyle) {
            1 -> {
                mapView.overlayManager.tilesOverlay.setColorFilter(null)
            }
            0 -> {
                mapView.overlayManager.tilesOverlay.setColorFilter(
                    if (isLightTheme(context)) null else TilesOverlay.INVERT_COLORS
                )
            }
            2 -> {
                mapView.overlayManager.tilesOverlay.setColorFilter(TilesOverlay.INVERT_COLORS)
            }
            else -> mapView.overlayManager.tilesOverlay.setColorFilter(
                if (isLightTheme(context)) null else TilesOverlay.INVERT_COLORS
            )
        }
        with(binding.iconView) {
            // The centre icon is tinted in exactly the cases where the tiles are inverted, so it
            // stays visible on the dark map.
            if (
                savedMapStyle == 2
                || (savedMapStyle == 0 && !isLightTheme(context))
            ) {
                setColorFilter(
                    ContextCompat.getColor(
                        context,
                        by.bertel.berteldriver.R.color.color_text_primary_dark_theme
                    )
                )
            } else {
                clearColorFilter()
            }
        }
        // The colour filter does not redraw by itself; invalidate() makes the change visible at
        // once.
        mapView.invalidate()
    }
    // endregion

    // region Public Methods
    override fun moveCamera(latLng: LatLng) {
        // Only the client marker is placed or moved; the camera itself is not moved here.
        val geoPoint = GeoPoint(latLng.latitude, latLng.longitude)
        if (clientMarker == null) {
            try {
                clientMarker = Marker(mapView).apply {
                    id = CLIENT_MARKER_ID
                    position = geoPoint
                    infoWindow = null
                    val icon: Drawable? = ContextCompat.getDrawable(context, clientPositionIconRes)
                    this.icon = icon
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                }
                // Adding at lastIndex + 1 appends the marker; an empty list gives index 0.
                val lastIndex = mapView.overlays?.lastIndex ?: -1
                mapView.overlays.add(lastIndex + 1, clientMarker)
                mapView.overlays.apply {
                    // The driver marker is kept on top of the other overlays
                    val sortedOverlays = sortedWith(
                        Comparator { o1: Any?, o2: Any? ->
                            compareValues(
                                o1 is Marker && o1.id == DRIVER_MARKER_ID, o2 is Marker && o2.id == DRIVER_MARKER_ID
                            )
                        }
                    ).toList()
                    clear()
                    addAll(sortedOverlays)
                }
            } catch (fallback: NullPointerException) {
                fallback.printStackTrace()
            }
        } else {
            clientMarker?.position = geoPoint
        }
        mapView.invalidate()
    }

    override fun showLocationPoint(locationPoint: CameraState) {
        val geoPoint = GeoPoint(locationPoint.latitude, locationPoint.longitude)
        // A zoom of null or 0 leaves the current zoom unchanged.
        locationPoint.zoom?.toFloat()?.let { zoomToSet ->
            if (zoomToSet != 0F) setZoom2(zoomToSet)
        }
        // The first call only places the marker at the target point, without animation or
        // speed-based zoom.
        if (driverMarker == null) {
            try {
                driverMarker = Marker(mapView).apply {
                    id = DRIVER_MARKER_ID
                    position = geoPoint
                    infoWindow = null
                    icon = AppCompatResources.getDrawable(context, navigationIconRes)
                    isFlat = true
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                }
                val lastIndex = mapView.overlays?.lastIndex ?: -1
                mapView.overlays.add(lastIndex + 1, driverMarker)
                mapView.invalidate()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        } else {
            locationPoint.let {
                // A missing speed counts as 0, which falls into the else branch and selects
                // ZOOM_STACK_4.
                val speed = it.speed ?: 0F
                driverMarker?.let { marker ->
                    var bearing = 360 - mapBearing
                    if (bearing < 0) bearing += 360f
                    if (bearing > 360) bearing -= 360f

                    val handler = Handler()
                    val start = SystemClock.uptimeMillis()
                    val proj = mapView.projection
                    // The marker position is projected to pixels and back, so the animation starts
                    // from the point where the marker is drawn on screen now.
                    val startPoint = proj.toPixels(marker.position, null)
                    val startGeoPoint = proj.fromPixels(startPoint.x, startPoint.y)
                    val interpolator = LinearInterpolator()

                    // MarkerAnimator2 receives the start time, interpolator, both end points, the
                    // marker, the bearing and the handler it was posted on, so it can schedule its
                    // own later frames.
                    handler.post(
                        MarkerAnimator2(
                            start,
                            interpolator,
                            geoPoint,
                            startGeoPoint,
                            marker,
                            bearing,
                            handler,
                            this
                        )
                    )
                    // Speed-based zoom runs only in navigation mode while the zoom timer is off.
                    // Bounds are exclusive: 45 gives ZOOM_STACK_3, 75 gives ZOOM_STACK_2, 100
                    // gives ZOOM_STACK_1, and exactly 30, 60 or 90 gives ZOOM_STACK_4.
                    if (config?.isNavigationMode == true && !isZoomTimerActive) {
                        val newZoom = when {
                            speed > 30 && speed < 60 -> ZOOM_STACK_3
                            speed > 60 && speed < 90 -> ZOOM_STACK_2
                            speed > 90 -> ZOOM_STACK_1
                            else -> ZOOM_STACK_4
                        }
                        // The zoom is set right away, and animateTo then centres on the new driver
                        // point with the same zoom and the folded bearing.
                        mapView.controller.setZoom(newZoom)
                        mapView.controller.animateTo(geoPoint, newZoom, null, bearing)
                    }
                }
            }
        }
    }

    override fun showPinMarker(route: RouteModel) {
        // The route is stored through the base class first; fitRoute later reads it back with
        // getPinMarker.
        setPinMarker(route)
        val polylineOutlinePoints = mutableListOf<GeoPoint>()
        route.points.forEach { point -> polylineOutlinePoints.add(GeoPoint(point.latitude, point.longitude)) }
        // Two polylines share the same points: the white one is added first, so it is drawn below
        // the coloured line and shows as its border. Their widths come from routeOutlineWidthRes
        // and routeLineWidthRes.
        val polylineOutline = Polyline().apply {
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeCap = Paint.Cap.ROUND
            outlinePaint.color = Color.WHITE
            outlinePaint.strokeWidth = resources.getDimension(routeOutlineWidthRes)
            this.setPoints(polylineOutlinePoints)
        }
        val polylinePoints = mutableListOf<GeoPoint>()
        route.points.forEach { point -> polylinePoints.add(GeoPoint(point.latitude, point.longitude)) }
        val polyline = Polyline().apply {
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeCap = Paint.Cap.ROUND
            outlinePaint.color = ContextCompat.getColor(context, route.lineColor)
            outlinePaint.strokeWidth = resources.getDimension(routeLineWidthRes)
            this.setPoints(polylinePoints)
        }
        mapView.overlays.add(polylineOutline)
        mapView.overlays.add(polyline)
        mapView.overlays.apply {
            // After the two lines are appended, the stable sort moves the driver marker back to
            // the end of the list so the route does not cover it.
            val sortedOverlays = sortedWith(DriverMarkerComparator())
            clear()
            addAll(sortedOverlays)
        }
        mapView.invalidate()
    }

    override fun showRoutes(addresses: List<AddressMarkerModel>) {
        setRoutes(addresses)
        // Labels start at 1: with three addresses, marker "1" uses the blue colour and markers "2"
        // and "3" use the good colour.
        addresses.forEachIndexed { index, address ->
            val number = index + 1
            val color = if (index == 0) {
                ContextCompat.getColor(context, blueColorRes)
            } else {
                ContextCompat.getColor(context, goodColorRes)
            }
            val countIcon: Bitmap = createTextBitmap(number.toString(), Color.WHITE, color)
            val geoPoint = GeoPoint(address.latLng.latitude, address.latLng.longitude)
            try {
                val marker = Marker(mapView).apply {
                    position = geoPoint
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                    title = address.addressName
                    icon = BitmapDrawable(resources, countIcon)
                }
                mapView.overlays.add(marker)
                mapView.invalidate()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    override fun drawPolygons(
        polygons: List<List<List<Double>>>,
        standName: String,
        standQueue: String,
        isPrivate: Boolean
    ) {
        // Only the first ring of polygons is used; it must exist, or this line throws. Each point
        // is read as [longitude, latitude].
        val paths = polygons[0]
        val polygonPoints: MutableList<GeoPoint> = ArrayList()
        var fillColor = R.color.fill_color_def
        var strokeColor = R.color.stroke_color_def
        var polygonLatitude = 0.0
        var polygonLongitude = 0.0
        paths.forEach { latLng ->
            polygonLatitude += latLng[1]
            polygonLongitude += latLng[0]
            polygonPoints.add(GeoPoint(latLng[1], latLng[0]))
        }
        if (isPrivate) {
            strokeColor = R.color.stroke_color_private
            fillColor = R.color.fill_color_private
        }
        // The label point is the mean of the vertices. For example, [10,50], [12,50], [12,52] and
        // [10,52] give latitude 51 and longitude 11. A ring that repeats its first point counts
        // that vertex twice, and an empty ring gives NaN.
        val center = LatLng(polygonLatitude / paths.size, polygonLongitude / paths.size)

        try {
            val polygon = Polygon(mapView).apply {
                fillPaint.color = ContextCompat.getColor(context, fillColor)
                outlinePaint.color = ContextCompat.getColor(context, strokeColor)
                outlinePaint.strokeWidth = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._3sdp).toFloat()
                points = polygonPoints
                infoWindow = null
            }
            // The loop walks back over trailing markers and inserts at the index of the last
            // overlay that is not a marker, which puts the polygon just below that overlay. If
            // every overlay is a marker, or the list is empty, nothing is inserted.
            var index = mapView.overlays.size - 1
            while (index >= 0) {
                if (mapView.overlays[index] is Marker) {
                    index--
                } else {
                    mapView.overlays.add(index, polygon)
                    break
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        // The bitmap is built whether or not the polygon was inserted above.
        val countBitmap = createCountBitmap(isPrivate, standQueue)

        val geoPoint = GeoPoint(center.latitude, center.longitude)
        try {
            val marker = Marker(mapView).apply {
                position = geoPoint
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                title = standName
                icon = BitmapDrawable(resources, countBitmap)
            }
            var index = mapView.overlays.size - 1
            while (index >= 0) {
                if (mapView.overlays[index] is Marker) {
                    index--
                } else {
                    mapView.overlays.add(index, marker)
                    break
                }
            }
            mapView.invalidate()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    override fun fitRoute() {
        val routes = getRoutes()
        // With no stored addresses, this acts like the locate-me button.
        if (routes == null || routes.isEmpty()) {
            refreshMap()
        } else {
            // With a single address the map also animates to it at zoom 15, but the code then goes
            // on to the bounding-box fit below, whose zoom and centre are applied last.
            if (routes.size == 1) {
                val controller = mapView.controller
                val latitude = routes.first().latLng.latitude
                val longitude = routes.first().latLng.longitude
                controller.animateTo(GeoPoint(latitude, longitude))
                mapView.controller.setZoom(15.0)
            }
            val geoPoints = mutableListOf<GeoPoint>()
            driverMarker?.let { marker ->
                marker.position?.let { position ->
                    geoPoints.add(position)
                }
            }
            getPinMarker()?.apply {
                points.forEach { point ->
                    geoPoints.add(GeoPoint(point.latitude, point.longitude))
                }
            }
            routes.forEach { address ->
                geoPoints.add(GeoPoint(address.latLng.latitude, address.latLng.longitude))
            }
            // The bounding box covers the driver marker, every point of the stored route and every
            // address. For example, latitudes 53.0 to 53.2 and longitudes 27.5 to 27.7 give a 0.2
            // by 0.2 span centred on (53.1, 27.6).
            var greatLat = -Double.MAX_VALUE
            var minLat = Double.MAX_VALUE
            var minLon = Double.MAX_VALUE
            var greatLon = -Double.MAX_VALUE
            for (i in geoPoints) {
                val lat = i.latitude
                val lon = i.longitude
                greatLat = Math.max(lat, greatLat)
                minLat = Math.min(lat, minLat)
                greatLon = Math.max(lon, greatLon)
                minLon = Math.min(lon, minLon)
            }
            mapView.controller.apply {
                zoomToSpan(
                    abs(greatLat - minLat) * 1F,
                    abs(greatLon - minLon) * 1F
                )
                animateTo(GeoPoint((greatLat + minLat) / 2, (greatLon + minLon) / 2))
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun addMarker(latLng: LatLng, addressName: String, orderId: Long) {
        try {
            val bitmap: Bitmap = createLocationDotBitmap()
            val geoPoint = GeoPoint(latLng.latitude, latLng.longitude)
            // One marker per order: one added before the map was ready (the orders screen adds them again then) goes.
            showOrderTimer(orderId)
            val marker = Marker(mapView).apply {
                // The id is the order id as text; showOrderTimer looks the marker up by this id to
                // remove it.
                id = orderId.toString()
                position = geoPoint
                title = addressName
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                icon = BitmapDrawable(resources, bitmap)
                setInfoWindow(
                    MarkerInfoWindow(
                        R.layout.view_osm_info_window,
                        mapView
                    ).apply {
                        // The tag holds the order id as a Long; onMarkerTouched casts it back when
                        // the info window is touched.
                        view.tag = orderId
                    }
                )
                infoWindow.view?.setOnTouchListener(MarkerTouchListener(this@OsmMapView))
                setOnMarkerClickListener(MarkerClickListener)
            }
            mapView.overlays.add(marker)
            mapView.invalidate()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        // A null view ends the method without doing anything.
        when (v?.id ?: return) {
            R.id.cv_map_osm_my_location -> refreshMap()
            R.id.cv_map_osm_route_zoom -> fitRoute()
            R.id.cv_map_osm_style -> {
                // The style cycles 0 to 1 to 2 and back to 0; only 2 wraps, so any other value
                // just gets 1 added to it.
                val mapStyle = savedMapStyle.let { if (it == 2) 0 else it + 1 }
                saveMapStyle(mapStyle)
                // The new style is saved first, because applyColorFilters reads savedMapStyle.
                applyColorFilters()
                showMapStyleToast(mapStyle)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the toast when the view is detached keeps a style toast from showing after
        // the map is gone.
        cancelToast()
    }

    override fun clearRoutes() {
        // Only the client marker is looked up and removed; route lines, address markers and
        // polygons stay in the overlays.
        mapView.overlays.find {
            it is Marker && it.id == CLIENT_MARKER_ID
        }?.let {
            (it as Marker).closeInfoWindow()
            mapView.overlays.remove(it)
            mapView.invalidate()
        }
        clientMarker = null
    }

    override fun refreshMap() {
        if (config?.isNavigationMode == true) {
            // In navigation mode this only clears the timer flag, so the next showLocationPoint
            // call applies the speed-based zoom again.
            isZoomTimerActive = false
        } else {
            // Outside navigation mode this does nothing until showLocationPoint has created the
            // driver marker.
            driverMarker?.position?.let {
                mapView.controller.apply {
                    setZoom(15.0)
                    animateTo(it)
                }
            }
        }
    }

    override fun animateCameraTo(coordinates: LatLng) {
        mapView.controller.animateTo(GeoPoint(coordinates.latitude, coordinates.longitude))
        // Zoom 15 is set right after the animation starts.
        mapView.controller.setZoom(15.0)
    }

    override fun showOrderTimer(orderId: Long) {
        // Removes the first marker whose id matches the order id; with no match the overlays stay
        // as they are.
        mapView.overlays.find {
            it is Marker && it.id == orderId.toString()
        }?.let {
            (it as Marker).closeInfoWindow()
            mapView.overlays.remove(it)
            mapView.invalidate()
        }
    }
    // endregion

    // region Inner Classes
    class DriverMarkerComparator<T> : Comparator<T> {
        /**
         * Because false sorts before true, the driver marker comes last and is drawn on top. All
         * other overlays compare equal, so a stable sort keeps their order.
         */
        override fun compare(o1: T, o2: T) = compareValues(
            o1 is Marker && o1.id == DRIVER_MARKER_ID,
            o2 is Marker && o2.id == DRIVER_MARKER_ID
        )
    }

    private inner class TilesOverlayManager(
        tilesOverlay: TilesOverlay,
        private val touchCallback: (event: MotionEvent?) -> Unit
    ) : DefaultOverlayManager(tilesOverlay) {

        /**
         * Every touch event is passed to the callback before the default handling, and the result
         * of the default handling is returned unchanged.
         */
        override fun onTouchEvent(motionEvent: MotionEvent?, mapView: MapView?): Boolean {
            touchCallback(motionEvent)
            return super.onTouchEvent(motionEvent, mapView)
        }
    }

    companion object {
        private const val OSM_USER_AGENT = "com.example.cabapp"
        private const val DRIVER_MARKER_ID = "driver_marker"
        private const val CLIENT_MARKER_ID = "client_marker"
        private const val ZOOM_STACK_1 = 7.199999999999999
        private const val ZOOM_STACK_2 = 10.2
        private const val ZOOM_STACK_3 = 13.2
        private const val ZOOM_STACK_4 = 16.2

        @JvmStatic
        fun onMarkerTouched(mapView: OsmMapView, v: View, event: MotionEvent): Boolean {
            try {
                // The tag was set by addMarker; a tag of another type is caught and logged, and no
                // click is reported.
                val orderId = v.tag as Long
                mapView.onFreeOrderClickListener?.onFreeOrderClick(orderId)
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
            // Returning true consumes every touch on the info window, whether or not the cast
            // succeeded.
            return true
        }

        /**
         * Static accessor to the private mapView for code that holds only the OsmMapView instance.
         */
        @JvmStatic
        fun getMapView(view: OsmMapView) = view.mapView
    }
    // endregion
}
