/*
 * Shows an incoming order offer to the driver: its texts, fare parts, distances, payment type,
 * stop list, a countdown timer and a map with the route. onCreate wires the buttons, picks texts
 * by offer kind, subscribes to the presenter's flows, builds the map and calls onViewCreated last.
 * Route data is observed only once the map reports ready, because drawing it goes through mapView.
 * The companion helpers each take the view and either hide a widget when their value is null or
 * show it and fill it in.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.mapmodel.AddressMarkerModel
import app.mapmodel.RouteModel
import app.model.PaymentMethod
import app.model.RouteDetails
import app.model.StopInfo
import app.orderinfo.adapter.OrderInfoAdapter
import app.theme.hideKeyboard
import by.bertel.berteldriver.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import observer.FlowObserver
import offer.OfferPresenter
import decoration.SpacingDecoration
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import ui.binding.OfferViewBinding

/**
 * The view is built in code with a binding and a presenter rather than the standard View
 * constructors, so lint's constructor check is suppressed.
 */
@SuppressLint("ViewConstructor")
class OfferView(
    viewBinding: OfferViewBinding,
    viewModel: OfferPresenter,
    context: Context
) : BaseFrameLayout<OfferViewBinding, OfferPresenter>(viewBinding, viewModel, context),
    CommonMapView.OnMapReadyCallback2 {
    /**
     * Assigned in onCreate from the built CommonMapView and read by bindRoute; reading it before
     * onCreate assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var mapView: CommonMapView
    /**
     * Shared with the companion's setItems, which reaches it through the view passed in.
     */
    private val adapter = OrderInfoAdapter()

    /**
     * The presenter is told first, then route details are observed; every emission redraws the
     * route through bindRoute.
     */
    override fun onMapReady() {
        viewModel.onMapReady()
        FlowObserver.observe(this, viewModel.routeDetailsFlow()) {
            bindRoute(this@OfferView, it)
        }
    }

    override fun onCreate() {
        super.onCreate()
        hideKeyboard(this)
        binding.addressList.apply {
            adapter = this@OfferView.adapter
            layoutManager = LinearLayoutManager(context)
            // Tells RecyclerView that adapter content changes do not change the list's own size,
            // so it can skip relayout of the whole list.
            setHasFixedSize(true)
            addItemDecoration(
                SpacingDecoration(
                    com.intuit.sdp.R.dimen._8sdp,
                    com.intuit.sdp.R.dimen._8sdp,
                    com.intuit.sdp.R.dimen._9sdp,
                    com.intuit.sdp.R.dimen._11sdp,
                    context,
                    false
                )
            )
        }
        // Confirm and close both start disabled and are enabled only by a non-null offerReadyFlow
        // emission below; the decline button is never disabled here.
        binding.confirmButton.setOnClickListener(::onFirstClick)
        binding.confirmButton.isEnabled = false
        binding.closeButton.setOnClickListener(::onSecondClick)
        binding.closeButton.isEnabled = false

        // An auto offer that is also a return trip gets the return-trip title, any other auto
        // offer gets the auto-offer title, and a regular offer gets order_confirm.
        val orderConfirmButtonText = when {
            viewModel.isAutoOffer() && viewModel.isReturnTrip() -> R.string.dialog_auto_offer_return_trip
            viewModel.isAutoOffer() -> R.string.dialog_auto_offer_autooffer
            else -> R.string.order_confirm
        }

        binding.titleText.text = resources.getString(orderConfirmButtonText)

        binding.confirmText.text = resources.getString(
            if (viewModel.isAutoOffer())
                R.string.dialog_auto_offer_accept
            else
                R.string.order_confirmation_confirm
        )

        // Auto offers hide decline and attach no listener to it; regular offers show it wired to
        // onThirdClick.
        if (viewModel.isAutoOffer()) {
            binding.declineButton.isVisible = false
        } else {
            with(binding.declineButton) {
                isVisible = true
                setOnClickListener(::onThirdClick)
            }
        }

        FlowObserver.observe(this, viewModel.offerReadyFlow()) {
            // Null emissions are ignored, so once enabled the buttons are not disabled again by
            // this flow.
            it?.let {
                binding.confirmButton.apply {
                    isEnabled = true
                }
                binding.closeButton.apply {
                    isEnabled = true
                }
            }
        }

        FlowObserver.observe(this, viewModel.preSelectFlow()) { preselect ->
            preselect?.let {
                bindFare(this@OfferView, it.time)
                bindPickupDistance(this@OfferView, it.distanceToDispatch)
                bindDropoffDistance(this@OfferView, it.routeDistance)
                bindPaymentType(this@OfferView, it.paymentMethod)
                setItems(this@OfferView, it.addressesList)
                setActionVisible(this@OfferView, it.isSubsidised)
                bindDetails(this@OfferView, it.costModifier, it.isShowCostModifierValue)
                bindTitle(this@OfferView, it.clientCost)
                bindBonuses(this@OfferView, it.costByBonuses)
                bindPrice(this@OfferView, it.tariffShortTitle)
                bindNote(this@OfferView, it.driverCost)
            }
        }

        FlowObserver.observe(this, viewModel.progressFlow()) {
            if (it) {
                binding.progress.isVisible = true
            } else {
                // Keep the progress shown a little longer before hiding it
                scope.launch {
                    delay(300)
                    binding.progress.isVisible = false
                }
            }
        }

        // Timer data may not be available yet; retry once after a delay
        viewModel.timerInfo()?.let {
            // If timerInfo is still null after the 2000 ms retry, the timer is not started at all.
            binding.timerView.start(it.count, 0, it.timestamp)
        } ?: run {
            scope.launch {
                delay(2_000)
                viewModel.timerInfo()?.let {
                    binding.timerView.start(it.count, 0, it.timestamp)
                }
            }
        }

        // "OSM" gets the tile URL, "Yandex" gets the tile URL plus a custom title, and any other
        // map name gets neither before the shared settings below are applied.
        val mapView = viewModel.mapName().let { mapName ->
            CommonMapView.Builder(mapName).apply {
                when (mapName) {
                    "OSM" -> {
                        setOsmTileUrl(viewModel.osmTileUrl())
                    }
                    "Yandex" -> {
                        setOsmTileUrl(viewModel.osmTileUrl())
                        setHasCustomTitle(true)
                    }
                }
            }
        }.apply {
            viewModel.locationPoint()?.let { locationPoint ->
                setLocationPoint(locationPoint)
            }
            // Registers this view so onMapReady fires and starts route observation.
            setOnMapReadyCallback(this@OfferView)
            setZoomToRouteButtonEnabled(true)
        }.build(context)
            .also {
                this.mapView = it
            }
        // The built map fills the container from the inflated layout.
        findViewById<FrameLayout>(R.id.fl_top_sheet_maps_container).apply {
            addView(mapView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }

        // Called last, after listeners and all flow observers are in place, so emissions it
        // triggers reach the bindings.
        viewModel.onViewCreated()
    }

    fun onFirstClick(view: View) {
        viewModel.onConfirmClick()
    }

    fun onSecondClick(view: View) {
        viewModel.onCloseClick()
    }

    fun onThirdClick(view: View) {
        viewModel.onDeclineClick()
    }

    companion object {
        private fun setItems(view: OfferView, items: List<StopInfo?>?) {
            // A null list keeps whatever items the adapter already holds.
            items ?: return
            view.adapter.setItems(items)
        }

        private fun bindTitle(view: OfferView, title: String?) {
            title ?: run {
                view.binding.clientCostText.isVisible = false
                return
            }
            view.binding.clientCostText.apply {
                isVisible = true
                text = title
            }
        }

        private fun bindBonuses(view: OfferView, bonuses: String?) {
            bonuses ?: run {
                view.binding.bonusesIcon.isVisible = false
                view.binding.bonusesText.isVisible = false

                return
            }

            view.binding.bonusesIcon.isVisible = true
            view.binding.bonusesText.apply {
                isVisible = true
                text = resources.getString(R.string.dialog_auto_offer_by_bonuses, bonuses)
            }
        }

        /**
         * The icon shows for any non-null details, but the text is shown and filled only when
         * showDetails is true; when it is false the text's visibility is left unchanged.
         */
        private fun bindDetails(view: OfferView, details: String?, showDetails: Boolean) {
            details ?: run {
                view.binding.costModifierIcon.isVisible = false
                view.binding.costModifierText.isVisible = false
                return
            }

            view.binding.costModifierIcon.isVisible = true
            if (showDetails) {
                view.binding.costModifierText.apply {
                    isVisible = true
                    text = details
                }
            }
        }

        /**
         * A null distance reads as the not_available text followed by the unit string; "3.2"
         * becomes "3.2 " plus the unit string.
         */
        private fun bindPickupDistance(view: OfferView, distance: String?) {
            distance ?: run {
                view.binding.dispatchDistanceText.text = "${view.resources.getString(R.string.not_available)} " +
                        view.resources.getString(R.string.distance_string)
                return@bindPickupDistance
            }

            view.binding.dispatchDistanceText.text =
                distance + " " + view.resources.getString(R.string.distance_string)
        }

        private fun bindDropoffDistance(view: OfferView, distance: String?) {
            distance ?: run {
                view.binding.routeDistanceText.text = "${view.resources.getString(R.string.not_available)} " +
                        view.resources.getString(R.string.distance_string)
                return@bindDropoffDistance
            }

            view.binding.routeDistanceText.text =
                distance + " " + view.resources.getString(R.string.distance_string)
        }

        private fun bindNote(view: OfferView, note: String?) {
            note ?: run {
                view.binding.driverCostText.isVisible = false
                return
            }

            view.binding.driverCostText.apply {
                isVisible = true
                text = note
            }
        }

        private fun bindFare(view: OfferView, time: String?) {
            time ?: run {
                view.binding.timeText.isVisible = false
                return
            }

            view.binding.timeText.apply {
                isVisible = true
                text = time
            }
        }

        /**
         * Does nothing for null data; otherwise fills the route info texts from whichever fields
         * are present, draws overlays on the map, then fits the camera.
         */
        private fun bindRoute(view: OfferView, data: RouteDetails?) {
            data ?: return

            if (data.id != null) {
                // Each colon becomes the hour word with spaces, and the minute word is appended:
                // "1:25" gives "1 <hour> 25 <min>", and "25" gives "25 <min>". Every colon is
                // replaced, not just the first.
                val time =
                    (if (data.id.contains(":")) data.id.replace(":", " " + view.resources.getString(R.string.hour_string) + " ") else data.id) + " " + view.resources.getString(
                        R.string.min_string
                    )
                view.binding.routeInfo.timeText.setText(time)
            }

            if (data.title != null) {
                val distance = data.title + " " +
                        view.resources.getString(R.string.km)
                view.binding.routeInfo.distanceText.setText(distance)
            }

            if (data.subtitle != null) {
                // Same formatting as the time above, applied to the waiting value.
                val waiting =
                    (if (data.subtitle.contains(":")) data.subtitle.replace(":", " " + view.resources.getString(R.string.hour_string) + " ") else data.subtitle) + " " +
                            view.resources.getString(R.string.min_string)
                view.binding.routeInfo.waitingText.setText(waiting)
            }

            if (data.address != null) {
                val onDistance = data.address + " " +
                        view.resources.getString(R.string.km)
                view.binding.routeInfo.waitingDistanceText.setText(onDistance)
            }
            if (data.points != null) {
                // Null points are dropped before the line is drawn in the primary button colour;
                // waypoints are drawn separately in bg_blak.
                view.mapView.showPinMarker(
                    RouteModel(
                        data.points!!.filterNotNull(),
                        R.color.button_primary
                    )
                )
            }
            if (data.waypoints != null) {
                view.mapView.showPinMarker(
                    RouteModel(
                        data.waypoints!!,
                        R.color.bg_blak
                    )
                )
            }

            val addressMarkers = ArrayList<AddressMarkerModel>()
            // An empty or null address is replaced with the navi_null_adress_value text, and a
            // pair whose point is null is skipped.
            data.markers?.forEach { pointObject ->
                val address =
                    if (pointObject.first.isNullOrEmpty()) view.resources.getString(R.string.navi_null_adress_value) else pointObject.first
                val point = pointObject.second
                if (point != null) {
                    addressMarkers.add(AddressMarkerModel(address!!, point))
                }
            }
            // Called even when no markers were collected, with an empty list.
            view.mapView.showRoutes(addressMarkers)

            if (data.style != null) {
                view.mapView.showLocationPoint(data.style)
            }
            // Runs after every overlay is added, so the camera fit covers all of them.
            view.mapView.fitRoute()
        }

        private fun bindPrice(view: OfferView, price: String?) {
            price ?: run {
                view.binding.tariffText.isVisible = false
                return
            }

            view.binding.tariffText.apply {
                isVisible = true
                text = price
            }
        }

        /**
         * A null method hides the icon; the when covers all three PaymentMethod values, so each
         * one maps to a drawable.
         */
        private fun bindPaymentType(view: OfferView, payment: PaymentMethod?) {
            payment ?: run {
                view.binding.paymentIcon.isVisible = false
                return
            }

            view.binding.paymentIcon.apply {
                val resource = when (payment) {
                    PaymentMethod.CASH -> R.drawable.ic_pay_by_cash
                    PaymentMethod.CARD -> R.drawable.ic_pay_by_card
                    PaymentMethod.CONTRACTOR -> R.drawable.ic_pay_by_partner
                }

                setImageResource(resource)
            }
        }

        private fun setActionVisible(view: OfferView, subsidised: Boolean) {
            // Shown exactly when the offer is subsidised, hidden otherwise.
            view.binding.subsidisedIcon.isVisible = subsidised
        }
    }
}
