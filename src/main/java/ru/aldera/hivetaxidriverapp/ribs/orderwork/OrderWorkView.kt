/*
 * Shows an order in progress: a details panel with addresses, payment, SMS/call status and a
 * countdown, plus a sliding panel that holds a map. onCreate wires the click listeners, renders
 * the current order, sets up the sliding panel and map, and subscribes to the state, order, panel
 * and timer flows. Subscriptions to the route, map-state and location flows start only in
 * onMapReady, after the map exists. The actionEnabled and countdownTicks fields are shared by the
 * timer handler, onClick and the button helpers. Together they gate the action and cancel buttons:
 * a confirmed action disables them, and two timer ticks later they are enabled again.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import by.bertel.berteldriver.R
import app.theme.TimeUtils
import app.theme.isPortrait
import app.theme.resolveColor
import app.theme.scaleTextSizes
import observer.FlowObserver
import app.mapmodel.AddressMarkerModel
import app.mapmodel.RouteModel
import app.driver.state.Order
import status.GpsStatus as OrderState
import orderwork.OrderWorkViewModel
import ui.binding.FragmentOrderWorkBinding
import com.google.android.gms.maps.model.LatLng
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.HOrderInfoAddress2
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView

/**
 * The view takes its binding and view model in the constructor, so it has no (Context,
 * AttributeSet) constructor for XML inflation and must be built in code.
 */
@SuppressLint("ViewConstructor")
class OrderWorkView(
    viewBinding: FragmentOrderWorkBinding,
    viewModel: OrderWorkViewModel,
    context: Context
) : BaseFrameLayout<FragmentOrderWorkBinding, OrderWorkViewModel>(viewBinding, viewModel, context),
    View.OnClickListener, CommonMapView.OnMapReadyCallback2 {

    /**
     * Stays null until the map is built near the end of onCreate, so every map call is
     * null-guarded.
     */
    private var mapView: CommonMapView? = null

    /**
     * Set once in onCreate; the null check there keeps a repeated onCreate from adding a second
     * slide listener and touch handlers.
     */
    var slidingPanel: SlidingUpPanelLayout? = null
    var showPanelView: View? = null
    private var hidePanelView: View? = null


    /**
     * Starts false, so the action button shows the disabled background and cancel is disabled
     * until the timer has ticked twice with an order present.
     */
    private var actionEnabled = false
    /**
     * Counts down one per timer tick; on reaching 0 it resets to 2 and enables the action, so the
     * cycle repeats every two ticks.
     */
    private var countdownTicks = 2

    override fun onCreate() {
        super.onCreate()

        binding.toolbarFragmentOrderWork.apply {
            setTitle(R.string.title_order)
            setOnBackListener { onCancelClick() }
        }

        findViewById<View>(R.id.f_o_i_menu_bottom).setOnClickListener { onNavigatorClick(it) }

        // Initial visibility only; setPanelVisible can later make this view visible but never
        // hides it again.
        findViewById<View>(R.id.f_o_i_slide).visibility =
            if (viewModel.shouldShowFab()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.f_o_i_slide).setOnClickListener {
            onConfirmClick(it)
        }

        scaleTextSizes(binding.orderWorkInfoTimer, binding.orderWorkInfoTimerSec)

        binding.orderWorkStatCall.setOnClickListener { viewModel.openCalls() }
        binding.btnFragmentOrderWorkNavigator.setOnClickListener(this)
        binding.orderSetTimeDelay.setOnClickListener(this)
        binding.orderWorkCancelButton.setOnClickListener(this)
        binding.orderWorkActionButton.setOnClickListener(this)

        // Renders whatever order is already loaded; renderOrder returns at once if it is null and
        // waits for orderFlow.
        renderOrder(viewModel.order)


        if (slidingPanel == null) {
            showPanelView = findViewById(R.id.show_panel)
            hidePanelView = findViewById(R.id.hide_panel)
            slidingPanel = findViewById(R.id.sl_panel)
            // Dragging is off at first; touching the show or hide handle turns it on for good.
            slidingPanel!!.setTouchEnabled(false)
            slidingPanel!!.setCoveredFadeColor(ContextCompat.getColor(context, R.color.transparent))
            slidingPanel!!.setShadowHeight(0)

            // The collapsed panel height depends on orientation: 66sdp in portrait, 59sdp in
            // landscape.
            val dim =
                if (isPortrait(this)) com.intuit.sdp.R.dimen._66sdp else com.intuit.sdp.R.dimen._59sdp

            slidingPanel!!.setPanelHeight(resources.getDimensionPixelSize(dim))
            slidingPanel!!.addPanelSlideListener(OrderWorkPanelListener(this))
            showPanelView!!.setOnTouchListener { v, event -> onShowPanelTouch(v, event) }
            hidePanelView!!.setOnTouchListener { v, event -> onHidePanelTouch(v, event) }
            showPanelView!!.visibility = View.VISIBLE
        }

        if (isPortrait(this)) {
            val cont = binding.flOrderWorkPhone
            val layoutParams = cont.layoutParams
            // Resources.getSystem() gives the whole display's metrics, so in portrait the
            // container is made 90sdp taller than the screen.
            layoutParams.height = Resources.getSystem().displayMetrics.heightPixels +
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._90sdp)
            cont.layoutParams = layoutParams
        }

        val mapType = viewModel.mapType()
        val mapBuilder = CommonMapView.Builder(mapType)
        // Only "OSM" and "Yandex" get a tile URL, and "Yandex" also gets the custom-title flag;
        // any other map type gets neither.
        when (mapType) {
            "OSM" -> {
                mapBuilder.setOsmTileUrl(viewModel.osmUrl())
            }
            "Yandex" -> {
                mapBuilder.setOsmTileUrl(viewModel.osmUrl())
                mapBuilder.setHasCustomTitle(true)
            }
        }
        viewModel.getLocationPoint()?.let {
            mapBuilder.setLocationPoint(it)
        }
        mapBuilder.setNavigationMode(true)
        // Route and location subscriptions depend on this callback, so nothing is drawn before the
        // map reports ready.
        mapBuilder.setOnMapReadyCallback(this)
        mapBuilder.setLocateMeButtonEnabled(true)
        mapView = mapBuilder.build(context)
        findViewById<FrameLayout>(R.id.fow_cont_maps)
            .addView(mapView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))

        updateCustomerName()

        updateTimer()

        FlowObserver.observe(this, viewModel.orderStateFlow()) { state -> applyOrderState(state) }
        FlowObserver.observe(this, viewModel.orderFlow()) { order -> renderOrder(order) }
        FlowObserver.observe(this, viewModel.panelStateFlow()) { visible -> setPanelVisible(visible) }
        // Each tick refreshes the note and the countdown, then, only when an order exists, updates
        // the button background and the cancel button. The background is updated before the
        // counter changes, so an enable made on this tick shows up on the next one.
        FlowObserver.observe(this, viewModel.timerFlow()) { _ ->
            updateCustomerName()
            updateTimer()
            viewModel.order?.let { order ->
                updateButtonBackground()
                // On a tick the cancel button is refreshed only in statuses 2 and 3; other
                // statuses keep what renderOrder last set.
                if (order.status == 3 || order.status == 2) {
                    updateCancelVisibility()
                }
                // The action button becomes available again after two timer ticks
                countdownTicks--
                if (countdownTicks == 0) {
                    countdownTicks = 2
                    actionEnabled = true
                }
            }
        }


    }

    override fun onMapReady() {
        // The view model is told the view is ready before the map-dependent flows are observed.
        viewModel.onViewReady()

        FlowObserver.observe(this, viewModel.routeFlow()) { routes -> updateRoute(routes) }
        FlowObserver.observe(this, viewModel.mapStateFlow()) { state ->
            state?.let { mapView?.showLocationPoint(it) }
        }
        FlowObserver.observe(this, viewModel.locationFlow()) { location ->
            val mapReady = location != null && mapView != null

            location?.let { mapView?.moveCamera(LatLng(it.latitude, it.longitude)) }

            if (!mapReady) {
                mapView?.clearRoutes()
            }
        }
    }

    /**
     * Only the expanded/not-expanded flag is saved; every other panel state is stored as false.
     */
    override fun saveState(): Bundle {
        return Bundle().apply {
            putBoolean("isMapOpen", slidingPanel?.panelState === SlidingUpPanelLayout.PanelState.EXPANDED)
        }
    }

    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)

        // Without a bundle the panel keeps its current state; with one, a missing key reads as
        // false and collapses the panel.
        val state = bundle ?: return

        val isMapOpen = state.getBoolean("isMapOpen")
        slidingPanel?.panelState =
            if (isMapOpen) SlidingUpPanelLayout.PanelState.EXPANDED else SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    override fun onClick(view: View?) {
        // A click without a view is ignored.
        val id = view?.id ?: return
        when (id) {
            R.id.btn_fragment_order_work_navigator -> viewModel.openNavigator()
            R.id.order_set_time_delay -> viewModel.onSetTimeDelay()
            R.id.order_work_action_button -> {
                // Clicks while disabled are dropped. An accepted click disables the button,
                // restarts the two-tick countdown and greys the background before the view model
                // is told, so a quick second tap cannot fire twice.
                if (!actionEnabled) return
                actionEnabled = false
                countdownTicks = 2
                updateButtonBackground()
                viewModel.onActionConfirmed()
            }
            R.id.order_work_cancel_button -> viewModel.onCancelOrder()
        }
    }

    private fun onConfirmClick(v: View) {
        viewModel.onConfirm()
    }

    /**
     * Returns false so the touch is not consumed and the panel still gets it; the first touch
     * enables dragging. performClick is called for accessibility.
     */
    private fun onShowPanelTouch(v: View, event: MotionEvent): Boolean {
        v.performClick()
        slidingPanel!!.setTouchEnabled(true)
        return false
    }

    private fun onCancelClick() {
        viewModel.onCancel()
    }

    private fun onNavigatorClick(view: View) {
        viewModel.onNavigatorClick()
    }

    /**
     * Same as the show handle: enables dragging without consuming the event.
     */
    private fun onHidePanelTouch(v: View, event: MotionEvent): Boolean {
        v.performClick()
        slidingPanel!!.setTouchEnabled(true)
        return false
    }

    /**
     * Switches on the enum ordinal, not on its name. Ordinals 1 and 3 hide the indicator and then
     * show error code 0 or 1. Ordinals 0 and 2 only hide it. Any other ordinal leaves it as it
     * was.
     */
    private fun applyOrderState(state: OrderState) {
        when (state.ordinal) {
            1 -> {
                binding.ivFragmentOrderInfoGps.hide()
                binding.ivFragmentOrderInfoGps.showError(0.toByte())
            }
            3 -> {
                binding.ivFragmentOrderInfoGps.hide()
                binding.ivFragmentOrderInfoGps.showError(1.toByte())
            }
            0, 2 -> {
                binding.ivFragmentOrderInfoGps.hide()
            }
        }
    }

    private fun renderOrder(order: Order?) {
        if (order == null) return

        updateButtonBackground()
        updateCancelVisibility()

        val actionData = binding

        // Status 2 labels the button "arrived"; every other status gets "go".
        actionData.orderWorkActionButton.setText(
            if (order.status == 2) R.string.view_order_work_button_arrived
            else R.string.view_order_work_button_go
        )

        val routePoints = order.stops

        // The address rows are rebuilt from scratch on every render, so repeated renders don't
        // pile up rows.
        actionData.orderInfoAddressList.removeAllViews()
        for (i in routePoints.indices) {
            val point = routePoints[i]
            // This changes the order's own stop objects: each gets the order status, and the first
            // stop's comment is replaced by a non-empty customer comment.
            point.status = order.status

            if (i == 0) {
                val customerComment = order.customerComment
                if (!customerComment.isNullOrEmpty()) {
                    point.comment = customerComment
                }
            }

            // Only the first row gets true for the last argument.
            val addressInfo = HOrderInfoAddress2(
                actionData.orderInfoAddressList,
                point,
                order.options,
                i == 0
            )
            actionData.orderInfoAddressList.addView(addressInfo.view)
        }

        // With a single stop, a placeholder row with a null point is added, so at least two rows
        // always appear.
        if (routePoints.size == 1) {
            val stubInfo = HOrderInfoAddress2(actionData.orderInfoAddressList, null, order.options, false)
            actionData.orderInfoAddressList.addView(stubInfo.view)
        }

        // The title is replaced only for statuses 2 and 3; other statuses keep whatever title was
        // set before.
        if (order.status == 2) {
            actionData.toolbarFragmentOrderWork.setTitle(R.string.order_work_header_go)
        }

        if (order.status == 3) {
            actionData.toolbarFragmentOrderWork.setTitle(R.string.order_work_header_wait)
        }

        val statusText = order.statusText
        // The status text appears whenever it exists, except that in status 2 it also needs
        // isTimeEditable().
        if (statusText != null && (viewModel.isTimeEditable() || order.status != 2)) {
            actionData.icAddCost.visibility = View.VISIBLE
            actionData.valyeAdd.visibility = View.VISIBLE
            actionData.valyeAdd.text = statusText
        } else {
            actionData.icAddCost.visibility = View.GONE
            actionData.valyeAdd.visibility = View.GONE
        }

        val paymentIcon: Int
        val paymentIconStyle: Int
        // Only "credit_card" gets the card icon; every other value, null included, gets the other
        // icon and colour.
        if ("credit_card" == order.paymentType) {
            paymentIcon = R.drawable.v3_ic_cr_card_while
            paymentIconStyle = R.attr.color_order_cashless
        } else {
            paymentIcon = R.drawable.ic_cash_less_while
            paymentIconStyle = R.attr.color_order_contractor
        }

        with(actionData.icCashLessOrderInfo) {
            visibility = View.VISIBLE
            setImageResource(paymentIcon)
            setColorFilter(resolveColor(context, paymentIconStyle))
        }

        val additionalCost = order.bonusText
        // The bonus appears only for "cash" orders with bonus text; in status 2 it also needs
        // isBonusEditable().
        if ("cash" == order.paymentType && additionalCost != null && (viewModel.isBonusEditable() || order.status != 2)) {
            actionData.bonusValue.visibility = View.VISIBLE
            actionData.ivBonuses.visibility = View.VISIBLE
            actionData.bonusValue.text = resources.getString(R.string.dialog_auto_offer_by_bonuses, additionalCost)
        } else {
            actionData.bonusValue.visibility = View.GONE
            actionData.ivBonuses.visibility = View.GONE
        }

        // INVISIBLE, not GONE, keeps the total's layout space while it is hidden. It is shown only
        // when cancelTime is set.
        if (order.cancelTime == null) {
            actionData.totalValue.visibility = View.INVISIBLE
        } else {
            actionData.totalValue.visibility = View.VISIBLE
            actionData.totalValue.text = order.priceText
        }

        actionData.ivOrderWorkSubsidies.visibility =
            if (order.showFab && viewModel.canShowSetTime()) View.VISIBLE
            else View.GONE

        val smssData = binding
        if (order.status == 3 || order.status == 2) {
            smssData.orderWorkStatSms.visibility = View.VISIBLE
            smssData.orderWorkStatSms.setImageResource(R.drawable.sms_disabled_vector)
            // The SMS status is parsed through its string form: 1 or 2 means sent, 3 means
            // delivered, and any other number means not sent.
            when (order.smsStatus.toString().toInt()) {
                1,
                2 -> smssData.orderWorkStatSms.setImageResource(R.drawable.sms_sent_vector)
                3 -> smssData.orderWorkStatSms.setImageResource(R.drawable.sms_delivered_vector)
                else -> smssData.orderWorkStatSms.setImageResource(R.drawable.sms_not_sent_vector)
            }
            smssData.orderWorkStatCall.visibility = View.VISIBLE
            // Call status -1 means never called, 0 means success, and any other value means
            // failed.
            when (order.callStatus) {
                -1 -> smssData.orderWorkStatCall.setImageResource(R.drawable.call_never_vector)
                0 -> smssData.orderWorkStatCall.setImageResource(R.drawable.call_success_vector)
                else -> smssData.orderWorkStatCall.setImageResource(R.drawable.call_failed_vector)
            }
        } else {
            smssData.orderWorkStatSms.visibility = View.GONE
            smssData.orderWorkStatCall.visibility = View.GONE
        }
    }

    /**
     * Counts toward order.arrivalTime in whole seconds. Status 2 counts down to arrival and then
     * counts up the delay. Status 3 counts down free waiting and then counts up paid waiting.
     */
    private fun updateTimer() {
        val order = viewModel.order ?: return
        val binding = binding
        val now = TimeUtils.timeMillis()

        var color: Int? = null
        when (order.status) {
            2 -> {
                val preOrderTime = order.preorderTime
                if (preOrderTime != null) {
                    // The delay button appears once the preorder time is reached or passed; with
                    // no preorder time its visibility is left alone.
                    val preOrderTimeDiff = (preOrderTime.millis - now) / 1000
                    binding.orderSetTimeDelay.visibility =
                        if (preOrderTimeDiff <= 0) View.VISIBLE else View.GONE
                }
                val arrivalTime = order.arrivalTime
                // Integer division truncates toward zero. For example, arrival 90 s ahead shows
                // "00:01" "30" in the good colour; 30 s late gives -30, shows "00:00" "30" with
                // the delay text in the danger colour; exactly 0 counts as late.
                val timeToArrivalDiff = (arrivalTime.millis - now) / 1000
                color = if (timeToArrivalDiff <= 0) {
                    showTime(-1 * timeToArrivalDiff)
                    binding.orderWorkInfoStateText.setText(R.string.order_work_time_delay)
                    ContextCompat.getColor(context, R.color.text_danger)
                } else {
                    showTime(timeToArrivalDiff)
                    binding.orderWorkInfoStateText.setText(R.string.order_work_time_to_go)
                    ContextCompat.getColor(context, R.color.text_good)
                }
                // A blank distance from the view model shows "not available" plus the km unit.
                val distance: String = if (viewModel.distanceToPickup().isNotBlank()) {
                    viewModel.distanceToPickup() + " " + resources.getString(R.string.km)
                } else {
                    resources.getString(R.string.not_available) + " " + resources.getString(R.string.km)
                }
                binding.viewV3InfoDistTimeInclude.orderInfoDtSupplyDistance.text = distance
                binding.orderWorkSupplyDistance.text = distance
            }
            3 -> {
                binding.orderSetTimeDelay.visibility = View.GONE
                val arrivalTime = order.arrivalTime
                val tariffTime = (arrivalTime.millis - now) / 1000
                // At exactly 0 the free waiting has ended, so the paid-idle text and danger colour
                // apply.
                if (tariffTime > 0) {
                    showTime(tariffTime)
                    binding.orderWorkInfoStateText.setText(R.string.order_work_free_idle)
                    color = ContextCompat.getColor(context, R.color.text_good)
                } else {
                    showTime(-(tariffTime))
                    binding.orderWorkInfoStateText.setText(R.string.order_work_paid_idle)
                    color = ContextCompat.getColor(context, R.color.text_danger)
                }
            }
        }
        // Statuses other than 2 and 3 leave color null, so the text colours are not changed.
        val textColor = color ?: return
        binding.orderWorkInfoStateText.setTextColor(textColor)
        binding.orderWorkInfoTimer.setTextColor(textColor)
        binding.orderWorkInfoTimerSec.setTextColor(textColor)
    }

    /**
     * Splits seconds into hours, minutes and seconds; negatives are clamped to 0. For example,
     * 3725 becomes "01:02" and "05". Hours never wrap, so 90000 becomes "25:00". Formatting uses
     * the default locale.
     */
    private fun showTime(timeToArrivalDiff: Long) {
        var diffInSeconds = timeToArrivalDiff
        if (diffInSeconds < 0) diffInSeconds = 0
        val minutes = diffInSeconds / 60 % 60
        val hours = diffInSeconds / 3600
        val seconds = diffInSeconds % 60
        val data = String.format("%02d:%02d", hours, minutes)
        val data2 = String.format("%02d", seconds)
        binding.orderWorkInfoTimer.text = data
        binding.orderWorkInfoTimerSec.text = data2
    }

    /**
     * Whenever actionEnabled is false the disabled oval wins over the status; when enabled, status
     * 2 is blue and everything else, including no order, is violet.
     */
    private fun updateButtonBackground() {
        val actionData = binding
        actionData.orderWorkActionButton.setBackgroundResource(
            if (!actionEnabled)
                R.drawable.v3_bg_oval_disabled
            else when (viewModel.order?.status) {
                2 -> R.drawable.v3_bg_oval_blue
                else -> R.drawable.v3_bg_oval_fiolet
            }
        )
    }

    private fun updateCancelVisibility() {
        val actionData = binding
        // The cancel button shares actionEnabled, so it is disabled during the same two-tick
        // window as the action button.
        if (viewModel.isCancelAllowed()) {
            actionData.orderWorkCancelButton.isEnabled = actionEnabled
            actionData.orderWorkCancelButton.visibility = View.VISIBLE
        } else {
            actionData.orderWorkCancelButton.visibility = View.GONE
        }
    }

    private fun updateCustomerName() {
        val order = viewModel.order ?: return
        val binding = binding
        // The note text takes priority over the note title; with neither, the field is cleared but
        // the container stays visible.
        if (order.showNote) {
            val customerName = order.noteTitle
            val preOrderTextString = order.noteText
            if (preOrderTextString != null) {
                binding.ioPreTime.text = preOrderTextString
            } else if (customerName != null) {
                binding.ioPreTime.text = customerName
            } else {
                binding.ioPreTime.text = ""
            }
            binding.contHasPreorderTime.visibility = View.VISIBLE
        } else {
            binding.contHasPreorderTime.visibility = View.GONE
        }
    }

    /**
     * The distance labels come from the order's own fields; the routes are used only to decide
     * whether to fill them and to draw the map lines.
     */
    private fun updateRoute(routes: ArrayList<WS_RoutePartInfo>?) {
        val order = viewModel.order
        var dist =
            resources.getString(R.string.not_available) + " " + resources.getString(R.string.km)
        // With no order, a null route list or an empty one, all four distance labels show "not
        // available" and the map is left untouched.
        if (order == null || routes == null || routes.isEmpty()) {
            binding.viewV3InfoDistTimeInclude.orderInfoDtSupplyDistance.text = dist
            binding.orderWorkSupplyDistance.text = dist
            binding.viewV3InfoDistTimeInclude.ioTrackDistance.text = dist
            binding.orderWorkTrackDistance.text = dist
        } else {
            val distanceToClient = order.distanceToClient
            val clientDist =
                if (!distanceToClient.isNullOrBlank()) distanceToClient + " " + resources.getString(
                    R.string.km
                ) else dist
            binding.viewV3InfoDistTimeInclude.orderInfoDtSupplyDistance.text = clientDist
            binding.orderWorkSupplyDistance.text = clientDist
            val distanceToDestination = order.distanceToDestination
            if (!distanceToDestination.isNullOrBlank()) {
                dist =
                    distanceToDestination + " " + resources.getString(R.string.km)
            }
            binding.viewV3InfoDistTimeInclude.ioTrackDistance.text = dist
            binding.orderWorkTrackDistance.text = dist
            if (mapView != null) {
                // The first route is drawn on its own in the primary colour and then removed from
                // the caller's list, so the next step sees only the rest. Points are stored
                // longitude first, hence LatLng(point[1], point[0]).
                if (viewModel.isRouteFirstPrimary()) {
                    val points = routes[0].points
                    val locations: ArrayList<LatLng> = ArrayList()
                    if (points != null && points.size != 0) {
                        for (point in points) {
                            locations.add(LatLng(point[1]!!, point[0]!!))
                        }
                    }
                    mapView!!.showPinMarker(
                        RouteModel(
                            locations,
                            R.color.button_primary
                        )
                    )
                    routes.removeAt(0)
                }
                // All remaining routes are joined into one point list and drawn as a single line,
                // so each segment's end connects to the next one's start.
                if (routes.size != 0) {
                    val locations: ArrayList<LatLng> = ArrayList()
                    for (info in routes) {
                        val points = info.points
                        if (points != null && points.size != 0) {
                            for (point in points) {
                                locations.add(LatLng(point[1]!!, point[0]!!))
                            }
                        }
                    }
                    mapView!!.showPinMarker(
                        RouteModel(
                            locations,
                            R.color.bg_blak
                        )
                    )
                }
                // Stops that are null or have no coordinates get no marker; a stop with a null or
                // empty street address is labelled with the placeholder string.
                val models: ArrayList<AddressMarkerModel> = ArrayList()
                for (point2 in order.stops) {
                    if (point2 != null && point2.latLong != null) {
                        val shortAddress =
                            if (point2.streetAddress != null && point2.streetAddress.isNotEmpty())
                                point2.streetAddress
                            else
                                resources.getString(R.string.navi_null_adress_value)
                        models.add(AddressMarkerModel(shortAddress, point2.latLong))
                    }
                }
                // Markers and the current location are added before fitRoute, which is called last
                // of all the map calls.
                mapView!!.showRoutes(models)
                val point = viewModel.currentLocationPoint()
                if (point != null) {
                    mapView!!.showLocationPoint(point)
                }
                mapView!!.fitRoute()
            }
        }
    }

    private fun setPanelVisible(visible: Boolean) {
        val data = binding
        // This only ever reveals the slide view; the pre-time icon follows the flag both ways.
        if (visible && findViewById<View>(R.id.f_o_i_slide).visibility == View.GONE) {
            findViewById<View>(R.id.f_o_i_slide).visibility = View.VISIBLE
        }
        findViewById<View>(R.id.io_pre_time_icon).visibility = if (visible) View.VISIBLE else View.GONE
    }
}
