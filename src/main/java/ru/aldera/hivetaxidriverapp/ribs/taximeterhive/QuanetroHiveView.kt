/*
 * Shows one taxi order, the one whose id the view model holds, as a driver screen. It has a status
 * header with countdowns or a running fare, the pickup or destination addresses, call and SMS
 * indicators, a map with route lines, and in status 4 the ride time, distance and speed. onCreate
 * binds the views, builds the CommonMapView and subscribes to view-model flows; each emission of
 * the order-ids flow re-reads the order from orderRepository.eventQueue and redraws the screen by
 * status. Routes take two steps: requestRoute sends a WSAddressGetRoute request, and the reply
 * comes back as a HiveBus event, which is received only between attach and detach. Menu taps
 * either send socket requests or push child routers through Navigation, and fare changes reach the
 * view model through submitFare.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.location.Location
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import by.bertel.berteldriver.R
import com.google.android.gms.maps.model.LatLng
import com.squareup.otto.Subscribe
import ui.binding.TaximeterHiveBinding as ViewTaximeterHiveBinding
import app.factories.AppComponent
import meterview.TariffChangeDialog
import meterview.TaximeterListener
import app.briberen.BribeRenInteractor
import app.briberen.BuilderProvider as EditAddressListParent
import app.location.LocationTracker as LocationSource
import app.mapmodel.RouteModel as RouteLine
import app.mapmodel.AddressMarkerModel as RoutePoint
import org.joda.time.DateTimeConstants
import app.driver.state.Order
import app.driver.state.DriverState as OrderRepository
import app.orderwork.ComponentBuilderProvider as OrderWorkParent
import observer.FlowObserver
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.GpsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressGetRoute
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderArrived
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderEditRoute
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderUnderway
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderEditRoute
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusResultWSAddressGetRoute
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.domain.quanetro.FareCalculator as QuanetroData
import ru.aldera.hivetaxidriverapp.domain.quanetro.MeterRegistry as QuanetroPool
import ru.aldera.hivetaxidriverapp.ribs.briberen.BribeRenRouter
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkRouter
import app.config.AppConfig as DriverSettings
import app.sound.SoundPlayer
import quanetro.QuanetroHiveContract as QuanetroHiveViewModel
import toolbar.ToolbarBackListener
import ui.toast.ToastUtils
import app.theme.TimeUtils as TimeManager
import java.util.Locale
import app.theme.formatOneDecimal
import app.theme.isPortrait
import app.theme.resolveColor

/**
 * The lint check is suppressed because the only constructor takes a binding and a view model, not
 * the standard View constructor signatures.
 */
@SuppressLint("ViewConstructor")
class QuanetroHiveView : BaseFrameLayout<ViewTaximeterHiveBinding, QuanetroHiveViewModel>,
    CommonMapView.OnMapReadyCallback2 {

    /**
     * Time in milliseconds of the last idle tap that switched the quanetros to idle. It is set
     * only on that path, so a tap that ends at the free-time branch does not start the 3000 ms
     * lockout.
     */
    private var lastIdleClickTime = 0L

    /**
     * Row for the call and SMS status icons; updateStatusIndicators only ever makes it visible,
     * and only outside status 4.
     */
    @BindView(R.id.linear_layout_fragment_taximetr_hive_status_indicators)
    lateinit var mStatIndicators: View
    
    @BindView(R.id.iv_fragment_taximetr_hive_call_status)
    lateinit var mStatCall: ImageView

    @BindView(R.id.iv_fragment_taximetr_hive_sms_status)
    lateinit var mStatSms: ImageView

    @BindView(R.id.tv_fragment_taximetr_hive_status_title)
    lateinit var mWorkHeaderUp: TextView

    /**
     * Large header text: countdowns are written here by showDuration, and in the ride branch it
     * holds the fare at text size 40.
     */
    @BindView(R.id.tv_fragment_taximetr_hive_status_subtitle)
    lateinit var mWorkHeader: TextView

    @BindView(R.id.iv_fragment_order_work_map_gps)
    lateinit var vConnectionState: ConnectionStateView

    /**
     * Shown only in status 2, and only once the order's delayTime has passed.
     */
    @BindView(R.id.owm_button_delay)
    lateinit var vDelay: View

    /**
     * Visible only in statuses other than 2 and 3, and hidden again in the ride branch when the
     * order has no quanetro.
     */
    @BindView(R.id.owm_button_idle)
    lateinit var vIdleButton: View

    @BindView(R.id.owm_button_idle_icon)
    lateinit var vIdleIcon: ImageView

    @BindView(R.id.owm_button_idle_time)
    lateinit var vIdleTime: TextView

    @BindView(R.id.owm_address_type)
    lateinit var vAddressType: TextView

    @BindView(R.id.owm_address)
    lateinit var vAddress: TextView

    @BindView(R.id.owm_ride_dist)
    lateinit var vRideDist: TextView

    @BindView(R.id.owm_ride_time)
    lateinit var vRideTime: TextView

    @BindView(R.id.owm_ride_speed)
    lateinit var vRideSpeed: TextView

    /**
     * Block for another order of this driver in status 2, filled by refreshOrderState from
     * findReleaseOrder; tapping it opens that order.
     */
    @BindView(R.id.owm_rel_placement)
    lateinit var vReleaseOrderPlacement: View

    @BindView(R.id.owm_rel_adress_start)
    lateinit var vReleaseOrderAddress: TextView

    /**
     * Menu panel opened by onMenuClicked; every menu action hides it first, and the first back
     * press closes it instead of leaving the screen.
     */
    @BindView(R.id.owm_menu)
    lateinit var vMenu: View

    @BindView(R.id.owm_menu_ride_items)
    lateinit var vMenuRideItems: View

    @BindView(R.id.owm_menu_action)
    lateinit var vMenuActionButton: TextView

    @BindView(R.id.owm_menu_rel)
    lateinit var vMenuRel: TextView

    @BindView(R.id.owm_menu_cancel_order)
    lateinit var vMenuCancelButton: TextView

    @BindView(R.id.toolbar_fragment_taximetr_hive)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.fl_view_quanetro_hive_chat_icon_layout)
    lateinit var chatButtonFrameLayout: FrameLayout

    @BindView(R.id.cont_name_disallow_contractor)
    lateinit var disallowContractor: LinearLayout

    @BindView(R.id.iv_view_quanetro_hive_chat_badge)
    lateinit var chatBadgeImageView: AppCompatImageView

    @BindView(R.id.iv_view_quanetro_hive_chat)
    lateinit var chatImageView: AppCompatImageView

    /**
     * Null until onCreate builds it. The route-result handler dereferences it with !!, so that
     * handler depends on onCreate having run before bus registration.
     */
    private var mapView: CommonMapView? = null

    /**
     * Dependencies are taken from the app component when the view is constructed; the property
     * initializers run in declaration order together with the init block.
     */
    private val apiProvider: ApiProvider =
        (App.instance.getAppComponent() as AppComponent).apiProvider()
    private val orderRepository: OrderRepository =
        (App.instance.getAppComponent() as AppComponent).orderRepository()
    private val settingsRepository: DriverSettings =
        (App.instance.getAppComponent() as AppComponent).appConfig()

    init {
        (App.instance.getAppComponent() as AppComponent).locationTracker()
    }

    private val locationSource: LocationSource =
        (App.instance.getAppComponent() as AppComponent).locationTracker()
    private val soundPlayer: SoundPlayer =
        (App.instance.getAppComponent() as AppComponent).soundPlayer()
    private val bus: HiveBus =
        (App.instance.getAppComponent() as AppComponent)
            .hiveBus()

    constructor(viewBinding: ViewTaximeterHiveBinding, viewModel: QuanetroHiveViewModel, context: Context) : super(viewBinding, viewModel, context) {

    }

    /**
     * Read from the view model on every access, so each order lookup in this class follows
     * whatever id the view model currently holds.
     */
    private val currentOrderId: Long
        get() = viewModel.orderId

    private fun setFareTextColor(i2: Int) {
        mWorkHeader.setTextColor(i2)
    }

    private fun setTitleColor(i2: Int) {
        mWorkHeaderUp.setTextColor(i2)
    }

    /**
     * Negative input is clamped to 0, and the hours field appears only when there is at least one
     * full hour. For example, 3725 s gives 1 h, 2 min, 5 s, shown as "01:02:05"; 125 s gives
     * "02:05"; and -10 gives "00:00".
     */
    private fun showDuration(i2In: Long) {
        var i2 = i2In
        if (i2 < 0) {
            i2 = 0
        }
        val l2 = i2 / 3600
        val l3 = i2 / 60 % 60
        val l4 = i2 % 60
        if (l2 != 0L) {
            mWorkHeader.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", l2, l3, l4))
        } else {
            mWorkHeader.setText(String.format(Locale.getDefault(), "%02d:%02d", l3, l4))
        }
    }

    /**
     * The idle button is orange with a play icon and white text when the quanetro's mode is 3, and
     * otherwise white with the idle icon and black text. Both times are milliseconds cut to whole
     * seconds before formatting, so 90500 ms is formatted as 90 s. With safeIdle set, safeIdleTime
     * is shown in place of idleTime(). With no idle time, the counter is hidden.
     */
    private fun updateIdleButton(quanetro: QuanetroData) {
        vIdleButton.setBackgroundResource(
            if (quanetro.mode == 3) R.drawable.round_button_orange else R.drawable.round_button_white
        )
        val idleTime = quanetro.idleTime()
        if (idleTime > 0) {
            vIdleTime.visibility = View.VISIBLE
            if (quanetro.mode == 3) {
                vIdleIcon.setImageResource(R.drawable.icon_play)
                vIdleTime.setTextColor(Color.WHITE)
            } else {
                vIdleIcon.setImageResource(R.drawable.icon_idle_b)
                vIdleTime.setTextColor(Color.BLACK)
            }
            if (quanetro.safeIdle) {
                vIdleTime.text = TimeManager.instance.formatTime((quanetro.safeIdleTime / 1000).toInt())
            } else {
                vIdleTime.text = TimeManager.instance.formatTime((idleTime / 1000).toInt())
            }
        } else {
            vIdleTime.visibility = View.GONE
            vIdleIcon.setImageResource(R.drawable.icon_idle_b)
        }
    }

    private fun updateStatusIndicators() {
        // A missing order leaves the indicators untouched. In status 4 the whole block is skipped,
        // so the icons keep their last state.
        val order = orderRepository.eventQueue.getOrder(currentOrderId) ?: return
        if (order.status != 4) {
            mStatIndicators.setVisibility(View.VISIBLE)
            setSmsStatusIcon(R.drawable.sms_disabled_vector)

            // The status goes through its string form before toInt, so a value whose text is not
            // an integer throws NumberFormatException. Values 1 and 2 both show sent, 3 shows
            // delivered, and anything else, 0 included, shows not sent.
            when (order.smsStatus.toString().toInt()) {
                1, 2 -> setSmsStatusIcon(R.drawable.sms_sent_vector)
                3 -> setSmsStatusIcon(R.drawable.sms_delivered_vector)
                else -> setSmsStatusIcon(R.drawable.sms_not_sent_vector)
            }

            // Only -1 means never called and only 0 means success; every other value shows the
            // failed icon.
            when (order.callStatus) {
                -1 -> setCallStatusIcon(R.drawable.call_never_vector)
                0 -> setCallStatusIcon(R.drawable.call_success_vector)
                else -> setCallStatusIcon(R.drawable.call_failed_vector)
            }
        }
    }

    /**
     * Outside status 4 the first place is shown as the start address, so places must not be empty
     * there. In status 4 every later place is listed, one per line. The title is preferred over
     * streetAddress for each place.
     */
    private fun updateAddresses() {
        val order = orderRepository.eventQueue.getOrder(currentOrderId) ?: return
        // The disallow-contractor row is toggled before the status split, so it updates in every
        // status.
        disallowContractor.setVisibility(if (order.disallowContractor) View.VISIBLE else View.GONE)
        val places = order.places
        if (order.status != 4) {
            vAddressType.setText(R.string.work_map_adr_start)
            val place = places[0]
            val title = place.title
            vAddress.setText(title ?: place.streetAddress)
        } else {
            vAddressType.setText(R.string.work_map_arr_adr)

            if (places.size == 1) {
                vAddress.setText(R.string.address_not_cauldron)
                return
            }

            // Example: places [A, B, C] give "B\nC"; with a single place, the screen shows the
            // fixed string set just above instead.
            val list = ArrayList<String>()
            var i2 = 1
            val size = places.size
            while (i2 < size) {
                val place = places[i2]
                val title = place.title
                list.add(title ?: place.streetAddress)
                i2++
            }


            vAddress.text = TextUtils.join("\n", list)
        }
    }

    /**
     * Returns the first order in the queue that has status 2 and an id other than the given one,
     * or null when there is none. The lock is this view, so concurrent callers on the same view
     * are serialized. The list is cast to ArrayList, which throws ClassCastException if the queue
     * holds another list type.
     */
    @Synchronized
    private fun findReleaseOrder(l2: Long): Order? {
        for (order in orderRepository.eventQueue.orders as ArrayList<Order>) {
            if (order.id != l2) {
                if (order.status == 2) return order
            }
        }
        return null
    }

    /**
     * The point list starts with the driver's last known location, but only outside status 4 and
     * only when a location exists. It is followed by each place that has coordinates, in route
     * order; places without coordinates are skipped. The reply is drawn by
     * onBusResultWSAddressGetRoute.
     */
    private fun requestRoute() {
        val order = orderRepository.eventQueue.getOrder(currentOrderId) ?: return
        val list = ArrayList<GpsPosition>()
        if (order.status != 4) {
            locationSource.getLastLocation()?.let { location ->
                list.add(
                    GpsPosition(location.latitude, location.longitude)
                )
            }
        }
        for (place in order.places) {
            val latLng = place.coordinates ?: continue
            list.add(GpsPosition(latLng.latitude, latLng.longitude))
        }
        WSAddressGetRoute.request(list)
    }

    private fun setSmsStatusIcon(i2: Int) {
        mStatSms.setImageResource(i2)
    }

    private fun setCallStatusIcon(i2: Int) {
        mStatCall.setImageResource(i2)
    }

    private fun setFareText(sb: CharSequence) {
        mWorkHeader.text = sb
    }

    /**
     * A first back press with the menu open only closes the menu; otherwise the view model clears
     * the router.
     */
    fun handleBackPressed() {
        if (vMenu.visibility == View.VISIBLE) {
            vMenu.visibility = View.GONE
            return
        }
        viewModel.clearRouter()
    }

    /**
     * The menu is hidden before any check, so it closes even when the action is refused. Status 2
     * sends arrived only when the order reports being near pickup. Status 3 sends underway and
     * plays the start sound. Status 4 opens the tariff dialog, or resets the router when the
     * tariff is missing. Any other status does nothing.
     */
    @OnClick(R.id.owm_menu_action)
    fun onActionClicked() {
        vMenu.visibility = View.GONE
        val order = orderRepository.eventQueue.getOrder(currentOrderId) ?: return

        // The network check comes first, then the GPS check. Only when both pass
        // does the status-specific action run.
        if (viewModel.isNetworkError()) {
            ToastUtils.showToast(Navigation,
                R.string.message_network_not_available,
                1
            )
        } else if (!viewModel.isGpsEnabled()) {
            // With GPS off, only the settings request runs; the action itself is not retried, so
            // the driver has to tap again.
            viewModel.requestLocationSettings()
        } else {
            when (order.status) {
                2 -> {
                    if (order.isNearPickup()) {
                        WSOrderArrived.request(currentOrderId)
                    } else {
                        // A duration of 1 is Toast.LENGTH_LONG.
                        Toast.makeText(context, R.string.you_are_so_far, 1).show()
                    }
                }
                3 -> {
                    WSOrderUnderway.request(currentOrderId)
                    soundPlayer.playStartRideSound()
                }
                4 -> {
                    if (order.tariff == null) {
                        viewModel.resetRouter()
                        return
                    }
                    TariffChangeDialog().show(object : TaximeterListener {
                        // The order is looked up again by the id passed in. If it has lost its
                        // tariff, the screen closes instead of changing the quanetro.
                        override fun onQuanetroChanged(p2: Long, p3: Boolean) {
                            val orders = orderRepository.eventQueue
                            val changedOrder = orders.getOrder(p2) ?: return
                            if (changedOrder.tariff == null) {
                                viewModel.resetRouter()
                                return
                            }
                            viewModel.onRouteChanged(p2, p3)
                        }

                        // Finishing from the dialog goes through submitFare, which re-reads the
                        // order and repeats its own tariff and quanetro checks.
                        override fun onFinishRide() {
                            submitFare()
                        }

                        override fun onReject() {
                            viewModel.showValidateFinishOrderError()
                        }

                        override fun onGpsNotAvailable() {
                            Toast.makeText(context, R.string.message_gps_not_available, 1).show()
                        }
                    }, currentOrderId)
                }
            }
        }
    }

    @Subscribe
    fun onBusOrderEditRoute(busOrderEditRoute: BusOrderEditRoute) {
        // A reply carrying an error ends the handler before the route is requested again, so the
        // map keeps the old route.
        busOrderEditRoute.error?.let { return }

        val order = orderRepository.eventQueue.getOrder(currentOrderId)
        if (order == null) {
            viewModel.resetRouter()
        } else {
            order.places[order.places.size - 1].addressPoint?.let { address ->
                address.point?.let { geoJSON ->
                    val coordinates = geoJSON.coordinates
                    val longitude = coordinates[0].toDouble()
                    val latitude = coordinates[1].toDouble()
                    locationSource.getLastLocation()?.let { location ->
                        val dist = FloatArray(1)
                        Location.distanceBetween(latitude, longitude, location.latitude, location.longitude, dist)
                        val distance = dist[0]
                    }
                }
            }
        }

        // Reached on both branches. When the order was missing, requestRoute stops at its own
        // lookup, so only the router reset has an effect.
        requestRoute()
    }

    /**
     * Draws nothing unless the reply has at least one segment and the order still exists. Outside
     * status 4, the first segment is drawn alone in the primary colour, since requestRoute then
     * puts the driver's location first. All remaining segments are joined into one line drawn in a
     * second colour. Markers, the current fix and a fit to the route follow.
     */
    @Subscribe
    fun onBusResultWSAddressGetRoute(busResultWSAddressGetRoute: BusResultWSAddressGetRoute) {
        val routeintersact = busResultWSAddressGetRoute.result
        val order = orderRepository.eventQueue.getOrder(currentOrderId)
        if (routeintersact != null && routeintersact.size != 0 && order != null) {
            val list = ArrayList<LatLng>()
            if (order.status != 4) {
                val points = routeintersact[0].points
                if (points != null && points.size != 0) {
                    for (point in points) {
                        // Points arrive as [longitude, latitude] and are swapped into
                        // LatLng(latitude, longitude); for example, [27.56, 53.90] becomes
                        // LatLng(53.90, 27.56). A null coordinate throws through !!.
                        list.add(LatLng(point[1]!!, point[0]!!))
                    }
                }
                mapView!!.showPinMarker(RouteLine(list, R.color.button_primary))
                // This removes from the list held by the event itself, so the loop below sees only
                // the remaining segments.
                routeintersact.removeAt(0)
                // The same list is reused for the second line, so the first segment's points must
                // be cleared first.
                list.clear()
            }
            for (intersact in routeintersact) {
                val points = intersact.points
                if (points != null && points.size != 0) {
                    for (point in intersact.points) {
                        list.add(LatLng(point[1]!!, point[0]!!))
                    }
                }
            }
            mapView!!.showPinMarker(RouteLine(list, R.color.bg_blak))
            val list2 = ArrayList<RoutePoint>()
            // Only places with coordinates get markers; a null or empty street address falls back
            // to the fixed no-address string.
            for (place in order.places) {
                if (place != null && place.coordinates != null) {
                    val addressName: String =
                        if (place.streetAddress != null && place.streetAddress
                                .isNotEmpty()
                        ) place.streetAddress else resources.getString(
                            R.string.navi_null_adress_value
                        )

                    val latLng: LatLng = place.coordinates!!
                    list2.add(RoutePoint(addressName, latLng))
                }
            }
            mapView!!.showRoutes(list2)
            val gpsPosition = locationSource.getPrimaryFix()
            gpsPosition?.let {
                mapView!!.showLocationPoint(it)
            }
            mapView!!.fitRoute()
        }
    }

    @Subscribe
    fun onBusUpdateOrder(busOrderUpdated: BusOrderUpdated) {
        // Events for other orders are ignored. Only the indicators and addresses are refreshed
        // here; the header and fare follow the order-ids flow.
        if (busOrderUpdated.order.id == currentOrderId) {
            updateStatusIndicators()
            updateAddresses()
        }
    }

    /**
     * Only the network is checked here, not GPS; the decline dialog and any further rules belong
     * to the view model.
     */
    @OnClick(R.id.owm_menu_cancel_order)
    fun onCancelOrderClicked() {
        vMenu.visibility = View.GONE

        if (viewModel.isNetworkError()) {
            ToastUtils.showToast(Navigation,
                R.string.message_network_not_available,
                1
            )
        } else {
            viewModel.showDeclineDialog()
        }
    }

    @OnClick(2131362696)
    fun onCloseMenuClicked() {
        vMenu.visibility = View.GONE
    }

    /**
     * ButterKnife.bind must run before any bound field is touched, and the map must be built
     * before the flows are observed, because the route and location callbacks use mapView. The
     * first indicator and address drawing happens here; later updates come from BusOrderUpdated.
     */
    public override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)

        chatButtonFrameLayout.visibility = if (viewModel.isChatAvailable()) View.VISIBLE else View.GONE
        chatButtonFrameLayout.setOnClickListener {
            viewModel.loadChatUrl()
        }

        mWorkHeaderUp.setGravity(17)
        mWorkHeader.setGravity(17)
        mWorkHeader.setTypeface(Typeface.DEFAULT_BOLD)
        mToolbar.setBackListener(ToolbarBackListener(this))
        viewBinding.navigatorButton.setOnClickListener {
            viewModel.showChat()
        }

        updateStatusIndicators()
        updateAddresses()

        // In portrait, the content height is set to the full display height plus a _90sdp
        // dimension. The height is read from system display metrics, not from this view's parent.
        if (isPortrait(this)) {
            viewBinding.contentLayout.layoutParams = viewBinding.contentLayout.layoutParams.apply {
                height = Resources.getSystem().displayMetrics.heightPixels + resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._90sdp)
            }
        }

        // "OSM" sets a tile URL, and "Yandex" sets the same tile URL plus a custom-title flag; any
        // other map name keeps the builder's defaults. Passing this as the ready callback makes
        // onMapReady request the first route.
        val mapType = viewModel.getSelectedMapName()
        val builder = CommonMapView.Builder(mapType)
        if (mapType == "OSM") {
            builder.setOsmTileUrl(viewModel.getTilesUrl())
        } else if (mapType == "Yandex") {
            builder.setOsmTileUrl(viewModel.getTilesUrl())
            builder.setHasCustomTitle(true)
        }
        builder.setNavigationMode(true)
        builder.setLocateMeButtonEnabled(true)
        builder.setOnMapReadyCallback(this)
        mapView = builder.build(context)
    
        findViewById<FrameLayout>(R.id.owm_mapadress_cont_maps).addView(
            mapView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )

        // A null value disables the discharge item in the disabled text colour with no icon. True
        // enables it in the error colour with a delete icon, and false enables it in the success
        // colour with a done icon. Each icon is tinted with SRC_ATOP to match its text.
        // onExemptClicked disables the item until this flow emits again.
        FlowObserver.observe(this, viewModel.observeDischarging()) { showHint ->
            if (showHint == null) {
                val color = context.resolveColor(R.attr.color_text_disabled)
                vMenuRel.isEnabled = false
                vMenuRel.setTextColor(color)
                vMenuRel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else {
                vMenuRel.isEnabled = true
                if (showHint) {
                    val color = context.resolveColor(R.attr.color_error)
                    vMenuRel.setTextColor(color)
                    vMenuRel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.button_delete, 0, 0, 0)
                    vMenuRel.compoundDrawables.forEach {
                        it?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                    }
                } else {
                    val color = context.resolveColor(R.attr.color_success)
                    vMenuRel.setTextColor(color)
                    vMenuRel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.done, 0, 0, 0)
                    vMenuRel.compoundDrawables.forEach {
                        it?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                    }
                }
            }
        }

        // The indicator reacts to the connection state by its position in the enum
        FlowObserver.observe(this, viewModel.observeGpsStatus()) { state ->
            when (state.ordinal) {
                0 -> vConnectionState.hide()
                1 -> {
                    vConnectionState.hide()
                    vConnectionState.showError(0)
                }
                2 -> vConnectionState.hide()
                3 -> {
                    vConnectionState.hide()
                    vConnectionState.showError(1)
                }
            }
        }

        // This is the only caller of refreshOrderState, so countdowns, the fare and the ride
        // figures update only as often as this flow emits.
        FlowObserver.observe(this, viewModel.getOrderIds()) {
            refreshOrderState()
        }

        // Any non-null quanetro update triggers a fare submission, which still applies its own
        // checks.
        FlowObserver.observe(this, viewModel.observeRefresh()) { tariffDateTime ->
            if (tariffDateTime != null) {
                submitFare()
            }
        }

        // A true value shows the chat button if it was hidden and shows the badge; null or false
        // hides only the badge, never the button.
        FlowObserver.observe(this, viewModel.observeChatJoined()) {
            val isChatNotificationVisible: Boolean = it == true

            if (isChatNotificationVisible && chatButtonFrameLayout.visibility == View.GONE) {
                chatButtonFrameLayout.visibility = View.VISIBLE
            }

            chatBadgeImageView.visibility = when {
                isChatNotificationVisible -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    /**
     * The bus registration follows the window, after onCreate bound the views and built mapView: a view removed with
     * its fade is attached to the overlay for the fade and detached once more, and each detach unregisters.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bus.register(this)
    }

    @OnClick(R.id.owm_button_delay)
    fun onDelayClicked() {
        viewModel.openOrderDetails()
    }

    /**
     * Unregistering before super mirrors the registration in onAttachedToWindow, so no bus event
     * arrives after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        bus.unregister(this)

        super.onDetachedFromWindow()
    }

    /**
     * Opens the address editor on the order's current route, editable only when settings allow it.
     * Saving sends WSOrderEditRoute and closes the editor by its class name; the server's reply
     * comes back as BusOrderEditRoute. The router is attached and activated before it is pushed,
     * the same order used in onReleaseOrderClicked.
     */
    @OnClick(2131362702)
    fun onEditRoute() {
        val order = orderRepository.eventQueue.getOrder(currentOrderId) ?: return

        val componentBuilder: EditAddressListParent = viewModel.getRouteInfo()
        val canEdit = settingsRepository.isAddressEditAllowed()
        val addressesList = order.wsOrder.route as ArrayList<WS_Address>
        val onEditAddressCallback = object : BribeRenInteractor.Listener {
            override fun onAddressesSaved(editedAddressesList: ArrayList<WS_Address>) {
                WSOrderEditRoute.request(currentOrderId, editedAddressesList)
                Navigation.closeRouter(BribeRenRouter::class.simpleName!!)
            }

            override fun onClose() {
                Navigation.closeRouter(BribeRenRouter::class.simpleName!!)
            }
        }
        val router = BribeRenRouter(
            componentBuilder.bribeRenBuilder()
                .enabled(canEdit)
                .addresses(addressesList)
                .callback(onEditAddressCallback)
                .build()
        )
        val interactor = router.interactor
        interactor.attachRouter(router)
        interactor.didBecomeActive()
        Navigation.push(router)
    }

    /**
     * The item is disabled at once, so a second tap cannot toggle discharging again before the
     * discharge flow re-enables it.
     */
    @OnClick(2131362704)
    fun onExemptClicked() {
        vMenu.visibility = View.GONE
        vMenuRel.isEnabled = false
        viewModel.toggleDischarging()
    }

    @OnClick(2131362703)
    fun onHideNavigationClick() {
        viewModel.resumeOrders()
    }

    /**
     * Taps within 3000 ms of the last accepted idle switch are dropped. For example, with the
     * switch at 10000 ms, a tap at 12500 ms is ignored and one at 13000 ms goes through.
     */
    @OnClick(R.id.owm_button_idle)
    fun onIdleClicked() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastIdleClickTime < 3000) {
            // Игнорируем клик, если прошло меньше 3 секунд
            return
        }

        val order = orderRepository.eventQueue.getOrder(currentOrderId) ?: return
        // Nothing happens unless the order has a quanetro whose state carries an inclusion with a
        // free time. A missing value at any step ends the tap silently.
        val freeWaitSec =  order.quanetro.get()?.fsmState
            ?.inclusion?.freeTime ?: return

        // A positive free time opens the order view with that many seconds instead of starting
        // idle, and the lockout time is left unchanged.
        if (freeWaitSec > 0) {
            viewModel.showOrder(freeWaitSec)
            return
        }
        // Both the primary and the additional quanetro are switched to idle, so both keep
        // counting the same idle period. A key with no pool entry is skipped.
        QuanetroPool.getInstance().find(order.getPrimaryId())?.setIdle(true)
        QuanetroPool.getInstance().find(order.getSecondaryId())?.setIdle(true)

        // Обновляем последнее время клика
        lastIdleClickTime = currentTime
    }

    /**
     * The action label follows the status: 2, 3, or any other value. The cancel item shows in
     * status 2 only when decline is allowed, and in status 3 only after the planned time plus the
     * configured delay. For example, with a 300 s delay and a planned time of 12:00:00, it appears
     * after 12:05:00. Ride items show only in status 4.
     */
    @OnClick(2131362695)
    fun onMenuClicked() {
        val order = orderRepository.eventQueue.getOrder(currentOrderId) ?: return
        when (order.status) {
            2 -> vMenuActionButton.setText(R.string.work_map_wait)
            3 -> vMenuActionButton.setText(R.string.work_map_work)
            else -> vMenuActionButton.setText(R.string.work_map_done)
        }

        val nullable = orderRepository.eventQueue.getOrder(currentOrderId)
        var isEnabledCancelOrderButton = false

        if (nullable != null) {
            if (nullable.status == 2 && nullable.isDeclineAllowed) {
                isEnabledCancelOrderButton = true
            } else if (nullable.status == 3) {
                val waitingTimeToCancelOrder = settingsRepository.cancelDelaySeconds() * DateTimeConstants.MILLIS_PER_SECOND
                // The comparison is strict, so at exactly the planned time plus the delay the
                // button stays hidden.
                val isWaitingTimeToCancelOrderExpired = waitingTimeToCancelOrder + nullable.plannedTime.millis < TimeManager.instance.timeMillis

                isEnabledCancelOrderButton = isWaitingTimeToCancelOrderExpired
            }
        }


        vMenuCancelButton.setVisibility(
            (if (isEnabledCancelOrderButton) View.VISIBLE else View.GONE)
        )
        vMenuRideItems.visibility = if (order.status == 4) View.VISIBLE else View.GONE
        vMenu.visibility = View.VISIBLE
    }

    @OnClick(2131362701)
    fun onMenuDetailsClicked() {
        viewModel.openRoutePlan()
    }

    /**
     * Does nothing when there is no other order in status 2; otherwise it opens an order-work
     * screen for that order on top of this one.
     */
    @OnClick(R.id.owm_rel_placement)
    fun onReleaseOrderClicked() {
        val releaseOrder = findReleaseOrder(currentOrderId) ?: return

        val componentBuilder: OrderWorkParent = viewModel.getRouteInfo()
        val orderId = releaseOrder.id
        val router = OrderWorkRouter(
            componentBuilder.orderWorkBuilder()
                .orderId(orderId)
                .build()
        )
        val interactor = router.interactor
        interactor.attachRouter(router)
        interactor.didBecomeActive()
        Navigation.push(router)
    }

    /**
     * The route is requested here rather than in onCreate, so its reply finds a ready map. The
     * location flow is observed only from this point, and null locations are ignored.
     */
    override fun onMapReady() {
        requestRoute()
        val gpsPosition = locationSource.getPrimaryFix()
        if (gpsPosition != null) {
            mapView?.let {
                it.showLocationPoint(gpsPosition)
                it.refreshMap()
            }
        }

        FlowObserver.observe(this, viewModel.getLocationOnMapFlow()) { c ->
            if (c != null) {
                mapView?.showLocationPoint(c)
            }
        }
    }

    /**
     * A missing order resets the router. Status 2 counts down to the planned time, and status 3
     * shows free or paid waiting; for both, a positive count is green and zero or past is red. For
     * example, 125 s ahead shows "02:05" in green, and 90 s past gives -90, shown as "01:30" in
     * red. Every other status hides the title and shows the idle button; only status 4 with a
     * tariff shows the fare.
     */
    private fun refreshOrderState() {
        val order = orderRepository.eventQueue.getOrder(currentOrderId)
        if (order == null) {
            viewModel.resetRouter()
            return
        }
        when (order.status) {
            2 -> {
                vIdleButton.visibility = View.GONE
                vDelay.visibility = View.GONE
                val delayTime = order.delayTime
                if (delayTime != null) {
                    // The millisecond difference is divided down to whole seconds, so anything
                    // under one second ahead already counts as passed and shows the delay button.
                    vDelay.visibility =
                        if ((delayTime.millis - TimeManager.instance.timeMillis) / 1000 > 0) View.GONE
                        else View.VISIBLE
                }

                val secondsToGo = (order.plannedTime.millis - TimeManager.instance.timeMillis) / 1000
                if (secondsToGo > 0) {
                    mWorkHeaderUp.text = resources.getString(R.string.order_work_time_to_go)
                    mWorkHeaderUp.visibility = View.VISIBLE
                    val color = ContextCompat.getColor(context, R.color.text_good)
                    setTitleColor(color)
                    mWorkHeader.setTextColor(color)
                    showDuration(secondsToGo)
                } else {
                    val header = resources.getString(R.string.order_work_time_delay)
                    mWorkHeaderUp.text = header
                    mWorkHeaderUp.visibility = View.VISIBLE
                    showDuration(-secondsToGo)
                    val color = ContextCompat.getColor(context, R.color.text_danger)
                    setTitleColor(color)
                    setFareTextColor(color)
                }
            }
            3 -> {
                vDelay.visibility = View.GONE
                vIdleButton.visibility = View.GONE
                val freeTime = (order.plannedTime.millis - TimeManager.instance.timeMillis) / 1000
                if (freeTime > 0) {
                    val color = ContextCompat.getColor(context, R.color.text_good)
                    setTitleColor(color)
                    setFareTextColor(color)
                    showDuration(freeTime)
                    mWorkHeaderUp.setText(R.string.order_work_free_idle)
                    mWorkHeaderUp.visibility = View.VISIBLE
                } else {
                    showDuration(-freeTime)
                    mWorkHeaderUp.setText(R.string.order_work_paid_idle)
                    mWorkHeaderUp.visibility = View.VISIBLE
                    val color = ContextCompat.getColor(context, R.color.text_danger)
                    setTitleColor(color)
                    setFareTextColor(color)
                }
            }
            else -> {
                mWorkHeaderUp.visibility = View.GONE
                vDelay.visibility = View.GONE
                vIdleButton.visibility = View.VISIBLE
                setTitleColor(context.resolveColor(R.attr.color_text_primary))

                val rideOrder = orderRepository.eventQueue.getOrder(currentOrderId)
                if (rideOrder != null && rideOrder.status == 4 && rideOrder.tariff != null) {
                    var quanetro = rideOrder.quanetro.get()
                    val additionalQuanetro = rideOrder.additionalQuanetro.get()
                    try {
                        // When the order is flagged to use it and it exists, the additional
                        // quanetro replaces the primary one for the sum, the time, the distance
                        // and the idle button.
                        if (rideOrder.secondaryActive && additionalQuanetro != null) {
                            quanetro = additionalQuanetro
                        }
                        if (quanetro == null) {
                            mWorkHeader.text = resources.getString(R.string.ftx_title)
                            vIdleButton.visibility = View.GONE
                        } else {
                            // Sums below 1000 show the whole part with a two-digit superscript
                            // fraction; for example, 123.5 gives "123" with a superscript "50".
                            // Larger sums are rounded to a whole number, so 1234.6 shows "1235".
                            val sum = quanetro.calculateSum(rideOrder).toFloat()
                            if (sum < 1000f) {
                                val kop = (100 * sum).toInt() % 100
                                val text = String.format("" + sum.toInt() + "<sup><small><u>%02d</u></small></sup>", kop)
                                mWorkHeader.text = Html.fromHtml(text)
                            } else {
                                val fullRubles = (sum + 0.5f).toInt()
                                setFareText("" + fullRubles)
                            }
                            mWorkHeader.textSize = 40f

                            // The elapsed time since startTime shows hours only when there are
                            // some, and leaves the leading field unpadded. For example, 3725 s
                            // gives "1:02:05" and 125 s gives "2:05".
                            val workingSeconds = (TimeManager.instance.timeMillis - rideOrder.startTime.millis) / 1000
                            var minutes = ((workingSeconds / 60).toInt())
                            val seconds = ((workingSeconds % 60).toInt())
                            val hours = minutes / 60
                            if (hours > 0) {
                                minutes %= 60
                            }
                            val minutesText = (if (minutes < 10) "0" else "") + minutes
                            val timeText = if (hours > 0) {
                                hours.toString() + ":" + minutesText
                            } else {
                                minutes.toString()
                            }
                            val secondsText = (if (seconds < 10) "0" else "") + seconds

                            if (viewBinding.rideInfoLayout.visibility != View.VISIBLE) {
                                viewBinding.rideInfoLayout.visibility = View.VISIBLE
                            }

                            vRideTime.text = String.format("%s:%s", timeText, secondsText)
                            // The route distance is divided by 1000 before formatOneDecimal gives
                            // it one decimal place.
                            vRideDist.text = formatOneDecimal(quanetro.route.distance / 1000f)
                            val location = locationSource.getLastLocation()
                            // Location speed is in metres per second and is converted to km/h and
                            // truncated, so 10 m/s shows 36. With no location, it shows 0.
                            val speed = if (location != null) (location.speed * 3600 / 1000).toInt() else 0
                            vRideSpeed.text = String.format(Locale.getDefault(), "%d", speed)
                            updateIdleButton(quanetro)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // In every status other than 2 and 3, the other order in status 2 is shown or
                // hidden here on each refresh.
                val releaseOrder = findReleaseOrder(currentOrderId)
                if (releaseOrder != null) {
                    vReleaseOrderPlacement.setVisibility(View.VISIBLE)
                    vReleaseOrderAddress.setText(releaseOrder.address)
                } else {
                    vReleaseOrderPlacement.setVisibility(View.GONE)
                }
            }
        }
    }

    private fun submitFare() {
        val order = orderRepository.eventQueue.getOrder(currentOrderId)
        // Returns when the order is missing or has no tariff. This method is called from the
        // refresh flow and from the tariff dialog's finish callback.
        order?.tariff ?: return
        val fsmState = order.quanetro.get()
        val fsmStateCached = order.additionalQuanetro.get()
        // A fare is sent only when the primary quanetro exists and, if the order has an
        // additional tariff, its additional quanetro exists too. Otherwise the call is skipped
        // without notice.
        if (fsmState != null && (order.nextTariff == null || fsmStateCached != null)) {
            viewModel.onRideChanged(currentOrderId, fsmState, fsmStateCached)
        }
    }
}
