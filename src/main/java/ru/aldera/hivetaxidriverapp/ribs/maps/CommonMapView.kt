/*
 * Provides the shared base for map views: subclasses draw the camera, markers, routes, polygons
 * and timers through the abstract methods. This class keeps the pin marker, route list, zoom value
 * and zoom-timer flag, which subclasses read and write through protected accessors. On
 * construction it checks the stored map style in the prefs_maps preferences file and, once,
 * migrates an older stored style into it. It also paints the bitmaps for count badges, lettered
 * points and the location dot. The nested Builder gathers a MapViewConfig and callbacks, and build
 * then chooses the concrete view from a type string.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import by.bertel.berteldriver.R
import app.mapmodel.AddressMarkerModel
import app.mapmodel.RouteModel
import camera.CameraState
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class CommonMapView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int,
    @get:JvmName("mapViewConfig") protected val config: MapViewConfig?,
    @get:JvmName("mapReadyCallback") val onMapReadyCallback: OnMapReadyCallback2?,
    @get:JvmName("pinPositionChangedCallback") val onPinPositionChangedCallback: OnPinPositionChangedCallback?,
    @get:JvmName("freeOrderClickListener") val onFreeOrderClickListener: OnFreeOrderClickListener?
) : FrameLayout(context, attrs, defStyleAttr) {

    protected val navigationIconRes = R.drawable.ic_navigation
    protected val clientPositionIconRes = R.drawable.ic_client_position

    /**
     * These are resource ids, not resolved values, so subclasses must resolve them against a
     * Context or Resources before drawing.
     */
    protected val blueColorRes = R.color.bg_blue
    protected val goodColorRes = R.color.bg_good
    protected val sevenSdpRes = com.intuit.sdp.R.dimen._7sdp
    protected val threeSdpRes = com.intuit.sdp.R.dimen._3sdp
    /**
     * Border and outline widths both resolve to the 7sdp dimension and the line width to 3sdp.
     * firstAddressColorRes aliases the blue color and addressColorRes the good color.
     */
    protected val routeBorderWidthRes get() = sevenSdpRes
    protected val routeOutlineWidthRes get() = sevenSdpRes
    protected val routeLineWidthRes get() = threeSdpRes
    protected val firstAddressColorRes get() = blueColorRes
    protected val addressColorRes get() = goodColorRes

    /**
     * Holds whatever setPinMarker and setRoutes hand in. Both stay null until set, and this class
     * never reads them itself.
     */
    private var pinMarker: RouteModel? = null
    private var routes: List<AddressMarkerModel>? = null
    /**
     * Recorded by subclasses through setZoom2 and read back with getZoom; it stays 0 until first
     * set.
     */
    private var zoom: Float = 0f
    private var zoomTimerActive = false
    /**
     * This is the public view of the zoom-timer flag. The JvmName annotations rename its accessors
     * so they do not collide on the JVM with the protected isZoomTimerActive() and
     * setZoomTimerActive(Boolean) functions below, which touch the same field.
     */
    var isZoomTimerActive: Boolean
        @JvmName("zoomTimerActive") get() = zoomTimerActive
        @JvmName("zoomTimerActive") set(value) { zoomTimerActive = value }
    /**
     * Handle to the pending reset launched by startZoomTimer, kept so that a new start can cancel
     * it.
     */
    private var zoomTimerJob: Job? = null
    abstract fun moveCamera(place: LatLng)
    abstract fun animateCameraTo(place: LatLng)
    abstract fun showPinMarker(route: RouteModel)
    abstract fun showRoutes(routes: List<AddressMarkerModel>)
    abstract fun drawPolygons(polygons: List<List<List<Double>>>, strokeColor: String, fillColor: String, zoneCenter: Boolean)
    abstract fun showLocationPoint(locationPoint: CameraState)
    /**
     * The single toast this view shows, kept so that a new style toast or cancelToast can dismiss
     * the one on screen.
     */
    private var toast: Toast? = null
    abstract fun fitRoute()
    abstract fun clearRoutes()
    abstract fun addMarker(location: LatLng, title: String, resource: Long)
    abstract fun refreshMap()
    abstract fun showOrderTimer(until: Long)


    init {
// TODO перенести в ui module
        // неизвестный стиль сбрасываем на автоматический
        if (getSavedMapStyle() > 2) saveMapStyle(0)

        // TODO нужно проверить - зачем это нужно ?
        if (!context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
                .getBoolean("isMigrated", false)
        ) {
            // On the first construction, the isMigrated flag is absent, so the style stored under
            // StyleMapsGoogle in the older preferences file is copied into prefs_maps (0 if
            // missing). The range check above runs before this copy, so a copied value above 2 is
            // only reset on the next construction.
            val oldMapStyle = context.getSharedPreferences(
                "com.aldera.hive.taxi.android.driver.mobile",
                Context.MODE_PRIVATE
            ).getInt(
                "StyleMapsGoogle", 0
            )
            context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_MAP_STYLE, oldMapStyle).apply()
            // The flag is written after the style, so later constructions skip the copy. Both
            // writes use apply(), which updates the in-memory preferences at once and reaches disk
            // asynchronously.
            context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("isMigrated", true).apply()
        }

    }

    // TODO перенести в ui module
    protected fun isZoomTimerActive() = zoomTimerActive

    // TODO перенести в ui module
    protected fun setZoom2(zoom2: Float) {
        zoom = zoom2
    }

    // TODO перенести в ui module
    protected fun saveMapStyle(mapStyle: Int) {
        // Because apply() updates memory immediately, a following getSavedMapStyle() in the same
        // process already returns the new value.
        context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit()
            .putInt(KEY_MAP_STYLE, mapStyle).apply()
    }
// TODO перенести в ui module

    fun startZoomTimer() {
        // Cancelling the previous job restarts the countdown, so the flag clears 9 seconds after
        // the latest call, not the first. Nothing here sets the flag to true; callers do that
        // through setZoomTimerActive or the isZoomTimerActive property.
        zoomTimerJob?.cancel()
        zoomTimerJob = null
        // The job runs on the main dispatcher, so the flag is cleared on the UI thread.
        zoomTimerJob = CoroutineScope(Dispatchers.Main).launch {
            delay(9000L) // 9 секунд
            zoomTimerActive = false
        }
    }

    protected fun cancelToast() {
        // Dismisses the toast if one exists. The reference is kept, so a later call cancels the
        // same toast again.
        toast?.cancel()

    }

    protected fun getZoom() = zoom
    /**
     * Current camera bearing, supplied by each subclass.
     */
    protected abstract val mapBearing: Float

    protected fun setZoomTimerActive(zoomTimerActive: Boolean) {
        this.zoomTimerActive = zoomTimerActive
    }

    /**
     * Property form of getSavedMapStyle, renamed on the JVM so it does not clash with that
     * function.
     */
    protected val savedMapStyle @JvmName("savedMapStyle") get() = getSavedMapStyle()
    /**
     * Returns 0 when nothing is stored. showMapStyleToast tells 0, 1 and 2 apart, and init resets
     * any stored value above 2 to 0.
     */
    protected fun getSavedMapStyle() = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).getInt(
        KEY_MAP_STYLE, 0
    )

    protected fun showMapStyleToast(style: Int) {
        // Style 2 picks the night text and 1 the day text; every other value, including 0 and
        // negatives, picks the automatic text.
        val string = when (style) {
            2 -> context.getString(R.string.fragment_map_style_toast_night)
            1 -> context.getString(R.string.fragment_map_style_toast_day)
            else -> context.getString(R.string.fragment_map_style_toast_auto)
        }
        // Cancelling first means quick style changes replace the long toast instead of queueing
        // several.
        toast?.cancel()
        toast = Toast.makeText(context, string, Toast.LENGTH_LONG)
        toast?.show()
    }

    protected fun setPinMarker(pinMarker: RouteModel?) {
        this.pinMarker = pinMarker
    }

    protected fun getPinMarker() = this.pinMarker

    protected fun getRoutes() = this.routes

    protected fun setRoutes(routes: List<AddressMarkerModel>?) {
        this.routes = routes
    }

    protected fun getConfig() = config

    protected fun getOnMapReadyCallback() = onMapReadyCallback

    protected fun getOnPinPositionChangedCallback() = onPinPositionChangedCallback

    protected fun getOnFreeOrderClickListener() = onFreeOrderClickListener



    /**
     * Draws a rounded badge with count centred in it. A red badge is 36sdp wide in the private
     * color, any other badge 24sdp wide in the default color; both are 15sdp high with a 20px
     * corner radius.
     */
    protected fun createCountBitmap(redColor: Boolean, count: String): Bitmap {
        val width = resources.getDimensionPixelSize(if (redColor) com.intuit.sdp.R.dimen._36sdp else com.intuit.sdp.R.dimen._24sdp)
        val height = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._15sdp)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        val backgroundPaint = Paint()
        backgroundPaint.isAntiAlias = true
        backgroundPaint.color =
            ContextCompat.getColor(
                context,
                if (redColor) R.color.bg_count_point_private else R.color.bg_count_point_def
            )
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), 20f, 20f, backgroundPaint)

        val textPaint = Paint()
        textPaint.isAntiAlias = true
        textPaint.color = Color.WHITE
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._12sdp).toFloat()
        textPaint.isFakeBoldText = true
        textPaint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        val bounds = Rect()
        textPaint.getTextBounds(count, 0, count.length, bounds)
        // x centres the measured text width: for a 72px badge and 20px-wide text, x = 36 - 10 =
        // 26. y is the baseline, set half the glyph bounds height below the vertical centre. With
        // height 30 and bounds height 16, y = 8 + 15 = 23, or 21 for a red badge, which is lifted
        // 2px.
        val x = width / 2f - textPaint.measureText(count) / 2f
        val y = bounds.height() / 2f - (if (redColor) 2f else 0f) + height / 2f
        canvas.drawText(count, x, y, textPaint)
        return bitmap
    }

    /**
     * Draws a white disc filling the square, then a circleColor disc with one third of the side as
     * radius, then text centred on both. For a 48px side this gives an outer radius of 24, an
     * inner radius of 16 and a text size of 24.
     */
    protected fun createTextBitmap(text: String, textColor: Int, circleColor: Int): Bitmap {
        val px = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._24sdp)
        val pointBitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888)
        val pointCanvas = Canvas(pointBitmap)

        val radius = px / 2f
        val circleRadius = px / 3f

        val circlePaint = Paint()
        circlePaint.isAntiAlias = true
        circlePaint.color = Color.WHITE
        pointCanvas.drawCircle(radius, radius, radius, circlePaint)

        circlePaint.isAntiAlias = true
        circlePaint.color = circleColor
        // Drawn over the white disc, it leaves a white ring px/6 wide: for 48px, 24 - 16 = 8.
        pointCanvas.drawCircle(radius, radius, circleRadius, circlePaint)

        val textPaint = Paint()
        textPaint.isAntiAlias = true
        textPaint.color = textColor
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = px * 0.5f
        textPaint.isFakeBoldText = true
        textPaint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        val bounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, bounds)
        val textX = radius - textPaint.measureText(text) / 2f
        // Puts the baseline half the glyph bounds height below the centre, which centres glyphs
        // that have no descenders.
        val textY = bounds.height() / 2f + radius
        pointCanvas.drawText(text, textX, textY, textPaint)
        return pointBitmap
    }

    /**
     * Draws an outer disc in bg_white50 and an inner disc in button_primary with radius/1.5. For a
     * 48px side the radii are 24 and 16.
     */
    protected fun createLocationDotBitmap(): Bitmap {
        val px = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._24sdp)
        val radius = px.toFloat() / 2
        val centerX = px.toFloat() / 2
        val circleRadius = radius / 1.5f
        val pointBitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888)
        val pointCanvas = Canvas(pointBitmap)

        val circlePaint = Paint()
        circlePaint.isAntiAlias = true
        circlePaint.color = ContextCompat.getColor(context, R.color.bg_white50)
        pointCanvas.drawCircle(centerX, radius, radius, circlePaint)

        circlePaint.isAntiAlias = true
        circlePaint.color = ContextCompat.getColor(context, R.color.button_primary)
        pointCanvas.drawCircle(centerX, radius, circleRadius, circlePaint)

        return pointBitmap
    }

    companion object {
        /**
         * The preferences file and key that hold the map style; the init migration writes into the
         * same pair.
         */
        private const val PREF_FILE_NAME = "prefs_maps"
        private const val KEY_MAP_STYLE = "key_map_style"
    }

    /**
     * Collects settings before a view exists. Each setter returns the builder for chaining, and
     * config setters replace config with a copy, so earlier settings carry over.
     */
    class Builder(private val type: String) {
        /**
         * Starts from the MapViewConfig defaults, so any flag left unset stays null or keeps its
         * default.
         */
        private var config = MapViewConfig()
        private var onMapReadyCallback: OnMapReadyCallback2? = null
        private var onPinPositionChangedCallback: OnPinPositionChangedCallback? = null
        private var onFreeOrderClickListener: OnFreeOrderClickListener? = null


        fun setLocationPoint(locationPoint: CameraState) = apply {
            config = config.copy(locationPoint = locationPoint)
        }

        fun setLocateMeButtonEnabled(locateMeButtonEnabled: Boolean) = apply {
            config = config.copy(isEnabledLocateMeButton = locateMeButtonEnabled)
        }

        fun setZoomToRouteButtonEnabled(zoomToRouteButtonEnabled: Boolean) = apply {
            config = config.copy(isEnabledZoomToRouteButton = zoomToRouteButtonEnabled)
        }

        fun setGeoCodingEnabled(geoCodingEnabled: Boolean) = apply {
            config = config.copy(isGeoCodingEnabled = geoCodingEnabled)
        }

        fun setNavigationMode(navigationMode: Boolean) = apply {
            config = config.copy(isNavigationMode = navigationMode)
        }

        fun setOnFreeOrderClickListener(onFreeOrderClickListener: OnFreeOrderClickListener) = apply {
            this.onFreeOrderClickListener = onFreeOrderClickListener
        }

        fun setOnMapReadyCallback(onMapReadyCallback: OnMapReadyCallback2) = apply {
            this.onMapReadyCallback = onMapReadyCallback
        }

        fun setOnPinPositionChangedCallback(onPinPositionChangedCallback: OnPinPositionChangedCallback) = apply {
            this.onPinPositionChangedCallback = onPinPositionChangedCallback
        }

        fun setHasCustomTitle(hasCustomTitle: Boolean) = apply {
            config = config.copy(hasCustomTitle = hasCustomTitle)
        }

        fun setOsmTileUrl(osmTileUrl: String?) = apply {
            config = config.copy(osmTileUrl = osmTileUrl)
        }

        fun setRotateCamera(rotateCamera: Boolean) = apply {
            config = config.copy(isRotateCamera = rotateCamera)
        }


        /**
         * The type match is exact and case-sensitive. Both named type strings build OsmMapView,
         * and any other string, including an empty one or a different case, builds GoogleMapView.
         * Each call constructs a new view with null attrs and style 0.
         */
        fun build(context: Context): CommonMapView {
            return if (type == "OSM") OsmMapView(
                context,
                null,
                0,
                config,
                onMapReadyCallback,
                onPinPositionChangedCallback,
                onFreeOrderClickListener
            ) else if (type == "Yandex") OsmMapView(
                context,
                null,
                0,
                config,
                onMapReadyCallback,
                onPinPositionChangedCallback,
                onFreeOrderClickListener
            )
            else GoogleMapView(
                context,
                null,
                0,
                config,
                onMapReadyCallback,
                onPinPositionChangedCallback,
                onFreeOrderClickListener
            )
        }
    }

    /**
     * The nullable Booleans default to null, so subclasses decide what an unset flag means.
     * isRotateCamera defaults to true and both button flags default to false.
     */
    data class MapViewConfig(
        val locationPoint: CameraState? = null,
        val osmTileUrl: String? = null,
        val hasCustomTitle: Boolean? = null,
        val isGeoCodingEnabled: Boolean? = null,
        val isNavigationMode: Boolean? = null,
        val isRotateCamera: Boolean = true,
        val isEnabledLocateMeButton: Boolean = false,
        val isEnabledZoomToRouteButton: Boolean = false
    ) {
        /**
         * Alias getters that return the same values as the matching is-prefixed properties.
         */
        val navigationMode get() = isNavigationMode
        val geoCodingEnabled get() = isGeoCodingEnabled
        val locateMeButtonEnabled get() = isEnabledLocateMeButton
        val zoomToRouteButtonEnabled get() = isEnabledZoomToRouteButton
        val rotateCamera get() = isRotateCamera
    }

    /**
     * The view keeps this callback as onMapReadyCallback; it takes no arguments.
     */
    interface OnMapReadyCallback2 {
        fun onMapReady()
    }

    /**
     * A callback that receives a pin coordinate as a LatLng.
     */
    interface OnPinPositionChangedCallback {
        fun onPinPositionChanged(latLong: LatLng)
    }

    /**
     * A callback that receives an order id as a Long.
     */
    interface OnFreeOrderClickListener {
        fun onFreeOrderClick(orderId: Long)
    }
}
