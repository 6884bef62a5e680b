/*
 * Builds the home screen: it wires the toolbar, the start-edge drawer and the tile buttons to the
 * presenter, then renders the presenter's flows onto the layout binding. onCreate sets icons and
 * listeners and applies a few one-time presenter queries. It then subscribes twelve presenter
 * flows through FlowObserver, each handled by a static companion binder that takes this view and
 * the emitted value. Every click on a registered tile or drawer item goes through the single
 * onClick, which dispatches by view id. Most binders share one pattern: fixed color resources when
 * enabled, theme attributes for the disabled look.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import by.bertel.berteldriver.R
import ui.binding.HomeBinding
import app.theme.hide
import app.theme.resolveColor
import app.theme.show
import app.home.model.Alert
import app.home.model.Banner
import app.home.model.DrivePlan
import app.home.model.DriverStatus
import app.home.model.OrderCounts
import app.home.model.StandInfo
import observer.FlowObserver
import app.home.di.HomePresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

/**
 * The view has no (Context, AttributeSet) constructor because it is built in code from a binding
 * and a presenter, so the lint check for inflatable view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class HomeView(
    viewBinding: HomeBinding,
    viewModel: HomePresenter,
    context: Context
) : BaseFrameLayout<HomeBinding, HomePresenter>(viewBinding, viewModel, context), View.OnClickListener {

    /**
     * True only until the first setShiftState call, which always clears it. This means only the
     * first network-state emission can set the switch without animation.
     */
    private var isInitialSwitchState = true

    /**
     * Checks and closes the drawer on the start edge, the same edge the navigation icon opens. The
     * returned value is the state before closing, so a caller can tell whether this call closed
     * anything.
     */
    fun closeDrawerIfOpen(): Boolean {
        val isOpen = binding.dlHome.isDrawerOpen(GravityCompat.START)
        if (isOpen) {
            binding.dlHome.closeDrawer(GravityCompat.START)
        }
        return isOpen
    }
    /**
     * The same presenter check also runs in onStart, so it happens both when the view is shown and
     * when it stops.
     */
    override fun onStop() {
        viewModel.checkUpdates()
    }

    /** Shown (at the start, and again once the screen over it closes): the unread-news badge counts the stored news. */
    override fun onStart() = viewModel.checkUpdates()

    /**
     * Listeners and initial values are set before the flow subscriptions at the end, so whatever
     * the flows emit overwrites these defaults.
     */
    override fun onCreate() {
        super.onCreate()
        with(binding) {
            toolbar.setNavigationIcon(R.drawable.ic_drawer_menu)
            toolbar.setActionIcon(R.drawable.ic_phone)
            // The navigation icon opens the drawer from the start edge and the action icon goes to
            // the presenter. Neither goes through onClick.
            toolbar.setOnNavigationClickListener { dlHome.openDrawer(GravityCompat.START) }
            toolbar.setOnActionClickListener { viewModel.openOrderList() }

            // The switch is only preset when location access is granted, and no change event is
            // fired. Otherwise it keeps its layout default until observeNetwork emits into
            // setShiftState.
            if (viewModel.hasLocationAccess()) {
                swHomeShift.setCheckedImmediatelyNoEvent(viewModel.hasLocationAccess())
            }
            // This view is the shared listener for the shift switch frame, the tiles and the
            // drawer items. onClick tells them apart by id.
            flHomeShiftSwitch.setOnClickListener(this@HomeView)
            cvHomeButtonTariff.setOnClickListener(this@HomeView)
            cvHomeButtonCyroRio.setOnClickListener(this@HomeView)
            cvHomeButtonOrders.setOnClickListener(this@HomeView)
            cvHomeButtonMoney.setOnClickListener(this@HomeView)
            cvHomeButtonStand.setOnClickListener(this@HomeView)
            cvHomeButtonOption.setOnClickListener(this@HomeView)
            cvHomeButtonExit.setOnClickListener(this@HomeView)
            // The online state is read once, at creation. If it is false, the return-trip tile is
            // hidden and never gets a listener. Later online changes go only to
            // setQuanetroEnabled, and the tile's enabled look comes from setByTheWayState.
            val freeRouteButtonVisible: Boolean = viewModel.isOnline()
            if (freeRouteButtonVisible) {
                cvHomeButtonReturnTrip.setOnClickListener(this@HomeView)
            } else {
                cvHomeButtonReturnTrip.visibility = View.GONE
            }
            with(homeDrawer) {
                // Read once at creation. The separator, icon and label of the certificate item are
                // shown or hidden together.
                val canVisible = viewModel.isPlanActive()
                vHomeDrawerCertificateSeparator.visibility = if (canVisible) View.VISIBLE else View.GONE
                ivHomeDrawerCertificate.visibility = if (canVisible) View.VISIBLE else View.GONE
                tvHomeDrawerCertificate.visibility = if (canVisible) View.VISIBLE else View.GONE
                // The version label is the string resource passed through the presenter's
                // formatAmount, not the raw resource text.
                tvHomeDrawerVersion.text = viewModel.formatAmount(resources.getString(R.string.home_drawer_version))
                tvHomeDrawerPrinono.setOnClickListener(this@HomeView)
                tvHomeDrawerNotifications.setOnClickListener(this@HomeView)
                tvHomeDrawerSupport.setOnClickListener(this@HomeView)
                tvHomeDrawerDebug.setOnClickListener(this@HomeView)
                tvHomeDrawerSettings.setOnClickListener(this@HomeView)
                tvHomeDrawerAbout.setOnClickListener(this@HomeView)
                tvHomeDrawerCertificate.setOnClickListener(this@HomeView)
            }
        }

        // Each line pairs one presenter flow with a binder from the companion object. The lambda
        // passes this view explicitly because the binders are static.
        FlowObserver.observe(this, viewModel.observeBanners()) { state -> applyConnectionState(this, state) }
        FlowObserver.observe(this, viewModel.observeNetwork()) { enabled -> setShiftState(this, enabled) }
        FlowObserver.observe(this, viewModel.observeAlerts()) { alert -> bindDriverInfo(this, alert) }
        FlowObserver.observe(this, viewModel.observeDrivePlans()) { drivePlan -> bindTariffButton(this, drivePlan) }
        FlowObserver.observe(this, viewModel.observeOnline()) { enabled -> setQuanetroEnabled(this, enabled) }
        FlowObserver.observe(this, viewModel.observeStatus()) { status -> setByTheWayState(this, status) }
        FlowObserver.observe(this, viewModel.observeShift()) { counts -> bindProfile(this, counts) }
        FlowObserver.observe(this, viewModel.observeDriverName()) { s -> updateMoneyButton(this, s) }
        FlowObserver.observe(this, viewModel.observeTariffs()) { standInfo -> bindStandButton(this, standInfo) }
        FlowObserver.observe(this, viewModel.observeOptionsCount()) { string -> updateBalance(this, string) }
        FlowObserver.observe(this, viewModel.observeLoading()) { visible -> setPrinonoVisible(this, visible) }
        FlowObserver.observe(this, viewModel.observeUnreadNews()) { string -> setNotificationText(this, string) }
    }

    /**
     * A null view returns early. An id not listed matches no branch and does nothing. Each listed
     * id triggers exactly one presenter call.
     */
    override fun onClick(v: View?) {
        when (v?.id ?: return) {
            R.id.cv_home_button_stand -> viewModel.refreshBalance()
            R.id.cv_home_button_exit -> viewModel.requestPermissions()
            R.id.cv_home_button_free_ride -> viewModel.hideKeyboard()
            R.id.cv_home_button_tariff -> viewModel.stopShift()
            R.id.cv_home_button_return_trip -> viewModel.showError()
            R.id.cv_home_button_orders -> viewModel.openSettings()
            R.id.cv_home_button_option -> viewModel.openProfile()
            R.id.cv_home_button_money -> viewModel.closeDrawer()
            R.id.fl_home_shift_switch -> viewModel.showLoading()
            R.id.tv_home_drawer_about -> viewModel.retryLoad()
            R.id.tv_home_drawer_settings -> viewModel.updateLocation()
            R.id.tv_home_drawer_support -> viewModel.openSupport()
            R.id.tv_home_drawer_certificate -> viewModel.showDriverPlans()
            R.id.tv_home_drawer_debug -> viewModel.openHistory()
            R.id.tv_home_drawer_prinono -> viewModel.openMap()
            R.id.tv_home_drawer_notifications -> viewModel.startShift()
        }
    }
    companion object {
        @JvmStatic
        fun bindProfile(view: HomeView, counts: OrderCounts) {
            with(view.binding) {
                tvHomeOrdersFirstCount.text = counts.count0
                tvHomeOrdersSecondCount.text = counts.count1
                tvHomeOrdersThirdCount.text = counts.count2
            }
        }

        @JvmStatic
        fun applyConnectionState(view: HomeView, state: Banner) {
            with(view.binding.connectionStateView) {
                when (state) {
                    Banner.NETWORK_OK -> {
                        hide()
                    }

                    Banner.NETWORK_ERROR -> {
                        hide()
                        showError(0)
                    }

                    Banner.GPS_OK -> {
                        hide()
                    }

                    Banner.GPS_ERROR -> {
                        hide()
                        showError(1)
                    }
                }
            }
        }

        @JvmStatic
        fun updateBalance(view: HomeView, string: String?) {
            // A non-empty string enables the options tile. For example, null or "" gives disabled
            // theme colors, a hidden value label and a disabled card, while "3" shows "3" in white
            // on the options background.
            val state = string.isNullOrEmpty().not()
            val buttonBackgroundColor =
                if (state) ContextCompat.getColor(view.context, R.color.color_bg_button_options)
                else view.context.resolveColor(R.attr.color_disabled)
            val buttonIconColor =
                if (state) ContextCompat.getColor(view.context, R.color.text_white)
                else view.context.resolveColor(R.attr.color_text_disabled)
            with(view.binding) {
                // A null value becomes an empty string so the label never keeps an older value.
                tvHomeButtonOptionValue.text = string ?: ""
                tvHomeButtonOptionValue.visibility = if (state) View.VISIBLE else View.GONE
                ivHomeOptions.setColorFilter(buttonIconColor)
                tvHomeButtonOption.setTextColor(buttonIconColor)
                cvHomeButtonOption.isEnabled = state
                cvHomeButtonOption.setCardBackgroundColor(buttonBackgroundColor)
            }
        }

        @JvmStatic
        fun updateMoneyButton(view: HomeView, string: String?) {
            with(view.binding) {
                tvHomeButtonMoney.text = string
                cvHomeButtonMoney.isEnabled = true
                cvHomeButtonMoney.setCardBackgroundColor(
                    ContextCompat.getColor(
                        cvHomeButtonMoney.context, R.color.color_bg_button_money
                    )
                )
            }
        }

        @JvmStatic
        fun setQuanetroEnabled(
            view: HomeView,
            enableButton: Boolean
        ) {
            // Both values hold resolved color ints, not resource ids. Enabled uses the fixed
            // taximeter background with white; disabled uses the theme's disabled attributes.
            val buttonBackgroundResource =
                if (enableButton) ContextCompat.getColor(
                    view.context,
                    R.color.color_bg_button_taximiter
                )
                else view.context.resolveColor(R.attr.color_disabled)
            val buttonTextColorResource =
                if (enableButton) ContextCompat.getColor(
                    view.context,
                    R.color.bg_white
                )
                else view.context.resolveColor(R.attr.color_text_disabled)

            with(view.binding) {
                ivHomeQuanetro.setColorFilter(buttonTextColorResource)
                // Only the icon is tinted here; no label color or text is changed, unlike the
                // other tile binders.
                cvHomeButtonCyroRio.isEnabled = enableButton
                cvHomeButtonCyroRio.setCardBackgroundColor(buttonBackgroundResource)
            }
        }

        @JvmStatic
        fun setPrinonoVisible(view: HomeView, visibility: Boolean) {
            with(view.binding.homeDrawer) {
                if (visibility) {
                    ivHomeDrawerPrinono.show()
                    tvHomeDrawerPrinono.show()
                } else {
                    ivHomeDrawerPrinono.hide()
                    tvHomeDrawerPrinono.hide()
                }
            }
        }

        @JvmStatic
        fun setByTheWayState(
            view: HomeView,
            status: DriverStatus
        ) {
            // ENABLED and ACTIVE both enable the tile; only ACTIVE switches to the cancel icon.
            // For example, DISABLED gives the disabled card, the disabled tint and the plain icon.
            // The icon when has no else, so adding a DriverStatus value requires a new branch.
            val isEnabled = status == DriverStatus.ENABLED ||
                    status == DriverStatus.ACTIVE
            val buttonBackgroundColor =
                if (isEnabled) ContextCompat.getColor(
                    view.context,
                    R.color.color_bg_button_by_the_way
                )
                else view.context.resolveColor(R.attr.color_disabled)
            val textColor =
                if (isEnabled) ContextCompat.getColor(view.context, R.color.bg_white)
                else view.context.resolveColor(R.attr.color_text_disabled)
            val drawable = when (status) {
                DriverStatus.DISABLED -> R.drawable.ic_by_the_way
                DriverStatus.ACTIVE -> R.drawable.ic_by_the_way_cancel
                DriverStatus.ENABLED -> R.drawable.ic_by_the_way
            }

            with(view.binding) {
                ivHomeByTheWay.setImageResource(drawable)
                ivHomeByTheWay.setColorFilter(textColor)
                cvHomeButtonReturnTrip.isEnabled = isEnabled
                cvHomeButtonReturnTrip.setCardBackgroundColor(buttonBackgroundColor)
            }
        }

        @JvmStatic
        fun setShiftState(view: HomeView, enable: Boolean) {
            with(view.binding) {
                tvHomeShiftOn.visibility = if (enable) View.VISIBLE else View.GONE
                tvHomeShiftOff.visibility = if (enable) View.GONE else View.VISIBLE
                flHomeShiftSwitch.isActivated = enable
                // The switch is only touched when it differs from the new state, so repeated
                // emissions of the same value cause no animation.
                if (swHomeShift.isChecked != enable) {
                    if (view.isInitialSwitchState) {
                        // показываем без анимации в первый раз
                        swHomeShift.setCheckedImmediatelyNoEvent(enable)
                    } else {
                        swHomeShift.isChecked = enable
                    }
                }
                // The flag is cleared even when the switch already matched. After any first
                // emission, every later change animates.
                view.isInitialSwitchState = false
            }
        }

        @JvmStatic
        fun bindStandButton(
            view: HomeView,
            standInfo: StandInfo
        ) {
            // standName has three cases. If it is null, the tile is disabled with the generic
            // stand text at 15sdp. If it is "", the tile is enabled with the not-in-stand text at
            // 15sdp and the info row hidden. If it is non-empty, the name shows at 20sdp with the
            // info row visible.
            val isEnabled = standInfo.standName != null
            val message =
                if (isEnabled) {
                    // The !! cannot fail here because isEnabled already established that standName
                    // is non-null.
                    if (standInfo.standName!!.isEmpty()) view.resources.getString(R.string.home_button_text_not_in_stand)
                    else standInfo.standName
                } else view.resources.getString(R.string.home_button_text_stand)

            val standButtonTextSize =
                if (isEnabled) standInfo.standName?.let { title ->
                    if (title.isNotEmpty()) view.resources.getDimension(com.intuit.sdp.R.dimen._20sdp)
                    else view.resources.getDimension(com.intuit.sdp.R.dimen._15sdp)
                } ?: view.resources.getDimension(com.intuit.sdp.R.dimen._15sdp)
                else view.resources.getDimension(com.intuit.sdp.R.dimen._15sdp)

            val standButtonBackgroundColor =
                if (isEnabled) ContextCompat.getColor(
                    view.context,
                    R.color.color_bg_button_stand
                )
                else view.context.resolveColor(R.attr.color_disabled)

            val standButtonIconAndTextColor =
                if (isEnabled) ContextCompat.getColor(view.context, R.color.text_white)
                else view.context.resolveColor(R.attr.color_text_disabled)

            val standButtonWalkingTimeVisibility =
                if (standInfo.standName?.let { name -> name.isNotEmpty() } == true)
                    View.VISIBLE else View.GONE

            with(view.binding) {
                cvHomeButtonStand.isEnabled = isEnabled
                cvHomeButtonStand.setCardBackgroundColor(standButtonBackgroundColor)

                llHomeStandInfo.visibility = standButtonWalkingTimeVisibility
                ivHomeStand.setColorFilter(standButtonIconAndTextColor)
                tvHomeButtonStand.text = message
                // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
                // scaling it a second time.
                tvHomeButtonStand.setTextSize(TypedValue.COMPLEX_UNIT_PX, standButtonTextSize)
                tvHomeButtonStand.setTextColor(standButtonIconAndTextColor)
                // Primary and secondary info are written even when their row is hidden, so they
                // are current when it becomes visible.
                tvHomeStandPrimaryInfo.text = standInfo.primaryInfo
                tvHomeStandSecondaryInfo.text = standInfo.secondaryInfo
            }
        }

        @JvmStatic
        fun bindDriverInfo(
            view: HomeView,
            alert: Alert
        ) {
            // Car details count as present only when both model and number are non-null. For
            // example, a model without a number shows all three placeholder strings in the
            // disabled color. The callsign needs its own non-null value on top of that.
            val visible = alert.carModel != null && alert.carNumber != null
            val textColor =
                if (visible) view.context.resolveColor(R.attr.color_text_secondary)
                else view.context.resolveColor(R.attr.color_text_disabled)
            val callsign = if (visible && alert.callsign != null) alert.callsign
            else view.resources.getString(R.string.home_drawer_callsign)
            val name = if (visible) alert.carModel else view.resources.getString(R.string.home_drawer_car_model)
            val carNumber = if (visible) alert.carNumber else view.resources.getString(R.string.home_drawer_car_number)

            with(view.binding.homeDrawer) {
                // A null callsign is tinted disabled even when the car details are present, so its
                // icon and label can differ from the car rows.
                ivHomeDrawerCallsign.setColorFilter(if (alert.callsign == null) view.context.resolveColor(R.attr.color_text_disabled) else textColor)
                tvHomeDrawerCallsign.text = callsign
                tvHomeDrawerCallsign.setTextColor(if (alert.callsign == null) tvHomeDrawerCallsign.context.resolveColor(R.attr.color_text_disabled) else textColor)

                ivHomeDrawerCarModel.setColorFilter(textColor)
                tvHomeDrawerCarModel.text = name
                tvHomeDrawerCarModel.setTextColor(textColor)

                tvHomeDrawerRegnum.text = carNumber
                tvHomeDrawerRegnum.setTextColor(textColor)
                // Only the registration number's enabled state follows visibility; the other
                // labels change only their color.
                tvHomeDrawerRegnum.isEnabled = visible
            }
        }

        @JvmStatic
        fun bindTariffButton(
            view: HomeView,
            drivePlan: DrivePlan
        ) {
            // A non-null title enables the tariff tile and shows it at 18sdp. A null title shows
            // the placeholder at 15sdp with the plans row hidden.
            val visible = drivePlan.title != null
            val status = if (visible) drivePlan.title else view.resources.getString(R.string.home_button_text_tariff)
            val buttonBackgroundColor =
                if (visible) ContextCompat.getColor(
                    view.context,
                    R.color.color_bg_button_driver_plan
                )
                else view.context.resolveColor(R.attr.color_disabled)

            val textColor =
                if (visible) ContextCompat.getColor(view.context, R.color.bg_white)
                else view.context.resolveColor(R.attr.color_text_disabled)

            with(view.binding) {
                cvHomeButtonTariff.isEnabled = visible
                cvHomeButtonTariff.setCardBackgroundColor(buttonBackgroundColor)
                ivHomeTariff.setColorFilter(textColor)
                tvHomeButtonTariff.text = status
                tvHomeButtonTariff.setTextColor(textColor)

                if (visible) {
                    val acceptedPlan = drivePlan.acceptedPlan
                    val lastWeekScoredPlan = drivePlan.lastWeekScoredPlan

                    // Each plan shows its icon and label only when present. For example, an
                    // accepted plan with no last-week plan shows one pair, and the row stays
                    // visible.
                    if (acceptedPlan != null) {
                        ivHomeTariffAcceptedPlan.visibility = View.VISIBLE
                        tvHomeTariffAcceptedPlan.visibility = View.VISIBLE
                        tvHomeTariffAcceptedPlan.text = acceptedPlan
                    } else {
                        ivHomeTariffAcceptedPlan.visibility = View.GONE
                        tvHomeTariffAcceptedPlan.visibility = View.GONE
                    }
                    if (lastWeekScoredPlan != null) {
                        ivHomeTariffLastWeekPlan.visibility = View.VISIBLE
                        tvHomeTariffLastWeekPlan.visibility = View.VISIBLE
                        tvHomeTariffLastWeekPlan.text = lastWeekScoredPlan
                    } else {
                        ivHomeTariffLastWeekPlan.visibility = View.GONE
                        tvHomeTariffLastWeekPlan.visibility = View.GONE
                    }

                    llHomeTariffPlans.visibility = if (acceptedPlan != null ||
                        lastWeekScoredPlan != null
                    ) View.VISIBLE else View.GONE
                    tvHomeButtonTariff.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        view.resources.getDimension(com.intuit.sdp.R.dimen._18sdp)
                    )
                } else {
                    // The individual plan views keep their last visibility here; hiding the
                    // container alone is enough to hide them.
                    llHomeTariffPlans.visibility = View.GONE
                    tvHomeButtonTariff.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        view.resources.getDimension(com.intuit.sdp.R.dimen._15sdp)
                    )
                }
            }
        }

        @JvmStatic
        fun setNotificationText(view: HomeView, newNotification: String?) {
            with(view.binding) {
                // isNullOrBlank also treats whitespace-only text as no news, unlike updateBalance,
                // which uses isNullOrEmpty. The toolbar indicator and the drawer count always
                // toggle together, and the count text is shown exactly as emitted.
                if (newNotification.isNullOrBlank()) {
                    vHomeNotificationIndicator.visibility = View.GONE
                    homeDrawer.tvHomeDrawerNewsCount.visibility = View.GONE
                } else {
                    vHomeNotificationIndicator.visibility = View.VISIBLE
                    homeDrawer.tvHomeDrawerNewsCount.visibility = View.VISIBLE
                    homeDrawer.tvHomeDrawerNewsCount.text = newNotification
                }
            }
        }
    }
}
