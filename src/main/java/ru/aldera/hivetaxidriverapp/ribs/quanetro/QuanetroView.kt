/*
 * Shows the running fare meter for one order and turns the driver's taps into view-model calls.
 * The order id comes from the view model, and each emission of its id flow makes refreshState read
 * that order from the driver state's event queue and redraw the whole screen. onCreate binds the
 * views with ButterKnife, which has to happen before any flow callback or click handler touches a
 * bound field. refreshState writes freeTime and the idle button reads it, so what the idle tap
 * does depends on the last refresh. The navigation tap builds its own dialog and keeps it in
 * naviDialog so that onDestroy can dismiss it.
 */
package ru.aldera.hivetaxidriverapp.ribs.quanetro

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.TextViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import by.bertel.berteldriver.R
import com.aldera.lib.tariff.QuanetroFsmState
import com.aldera.lib.tariff.QuanetroInclusion
import app.driver.state.DriverState
import app.driver.state.RouteStop
import app.location.LocationTracker
import app.quanetro.chat.QuanetroContract
import app.quanetro.chat.ToolbarAction
import app.theme.ThemeColorResolver
import app.theme.TimeUtils
import app.theme.formatOneDecimal
import ui.binding.QuanetroViewBinding
import ui.toast.ToastUtils
import navi.NaviFinishClickListener
import navi.NaviRowClickListener
import meterview.IdleTimeBinder
import meterview.TariffChangeDialog
import meterview.TaximeterListener
import app.factories.AppComponent
import observer.FlowObserver
import status.GpsStatus
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.common.views.ViewClickListener
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Tariff
import ru.aldera.hivetaxidriverapp.domain.quanetro.FareCalculator
import ru.aldera.hivetaxidriverapp.domain.quanetro.MeterRegistry
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/**
 * The lint check is silenced because the only constructor takes the binding, view model and
 * context, so the view is created in code and cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class QuanetroView(
    viewBinding: QuanetroViewBinding,
    viewModel: QuanetroContract,
    context: Context
) :
    BaseFrameLayout<QuanetroViewBinding, QuanetroContract>(
        viewBinding,
        viewModel,
        context
    ), TaximeterListener {

    @BindView(R.id.tt_button_ic_status)
    lateinit var buttonStatusIdle: ImageView

    @BindView(R.id.tt_info_wait)
    lateinit var infoWait: TextView

    @BindView(R.id.tt_speede_route)
    lateinit var speedRoute: TextView

    @BindView(R.id.tt_km_route)
    lateinit var kmRoute: TextView

    @BindView(R.id.iv_fragment_quanetro_gps)
    lateinit var vConnectionState: ConnectionStateView

    @BindView(R.id.tt_ic_time_route)
    lateinit var icTimeRoute: View

    @BindView(R.id.tt_time_route)
    lateinit var timeRoute: TextView

    @BindView(R.id.tt_rub)
    lateinit var rub: TextView

    @BindView(R.id.tt_idle_time)
    lateinit var ttIdleTime: TextView

    @BindView(R.id.tt_idle_time_value)
    lateinit var ttIdleTimeOnValue: TextView

    @BindView(R.id.tt_bonus_cont)
    lateinit var bonusCont: View

    @BindView(R.id.tt_bonus_value)
    lateinit var bonusValue: TextView

    @BindView(R.id.tt_short_name)
    lateinit var shortName: TextView

    @BindView(R.id.tt_cont_tipe_cost)
    lateinit var contTipeCost: View

    @BindView(R.id.tt_text_tipe_cost)
    lateinit var textTipeCost: TextView

    @BindView(R.id.tt_icon_tipe_cost)
    lateinit var iconTipeCost: ImageView

    @BindView(R.id.adress_start)
    lateinit var adressStart: TextView

    @BindView(R.id.cont_rel)
    lateinit var contRel: View

    @BindView(R.id.tt_button_exempt)
    lateinit var buttonExempt: LinearLayout

    @BindView(R.id.tt_button_idle)
    lateinit var buttonIdle: LinearLayout

    @BindView(R.id.toolbar_taximiter)
    lateinit var toolbar: Toolbar

    @BindView(R.id.fl_view_quanetro_chat_icon_layout)
    lateinit var chatButtonFrameLayout: FrameLayout

    @BindView(R.id.iv_view_quanetro_chat)
    lateinit var chatImageView: AppCompatImageView

    @BindView(R.id.iv_view_quanetro_chat_badge)
    lateinit var chatBadgeImageView: AppCompatImageView

    /**
     * Looked up with findViewById in onCreate instead of being bound, so it is null until then;
     * refreshState writes to it through a safe call, and the geo zone update is skipped while it
     * is null.
     */
    private var geoZoneView: TextView? = null

    /**
     * Both dependencies are taken from the application component when the view is constructed, so
     * App.instance has to be set up before this view exists.
     */
    private val driverState: DriverState =
        (App.instance.appComponent as AppComponent).driverState()

    private val locationTracker: LocationTracker =
        (App.instance.appComponent as AppComponent).locationTracker()

    /**
     * Stays -1 until a refresh finds a calculator with an inclusion. A value of 0 makes the idle
     * button start the idle timers directly, and any other value, including -1, is passed to
     * openOrderScreen.
     */
    private var freeTime: Long = -1
    /**
     * -1 marks "not yet counted". Each refresh sets it from the order start time, so it follows
     * the wall time that has passed.
     */
    private var elapsedSeconds: Long = -1
    /**
     * Updated only when the idle button starts the timers, so the three-second guard applies only
     * after that path.
     */
    private var lastIdleClickTime: Long = 0
    private var naviDialog: Dialog? = null

    private fun getOrderId(): Long {
        return viewModel.orderId
    }

    /**
     * Returns the first order in the queue, other than this screen's order, whose status is 2, or
     * 0L if there is none; callers read 0L as "no other order". For example, with this order id 5
     * and queue [5 status 2, 7 status 2], it returns 7.
     */
    private fun findActiveOrderId(): Long {
        for (order in driverState.eventQueue.orders()) {
            if (order.id != getOrderId() && order.status == 2) {
                return order.id
            }
        }
        return 0L
    }

    /**
     * Reads the order from the queue again on every call instead of caching it. If the order has
     * been removed, the order dialog is hidden and nothing is redrawn.
     */
    private fun refreshState() {
        val order = driverState.eventQueue.getOrder(getOrderId())
        if (order == null) {
            viewModel.hideOrderDialog()
            return
        }

        // The secondary calculator is used only when the order marks it active and it exists;
        // otherwise the primary one is used, and that can also be null.
        var calculator: FareCalculator? = order.primaryCalculator.get()
        val secondaryCalculator = order.secondaryCalculator.get()
        if (order.secondaryActive && secondaryCalculator != null) {
            calculator = secondaryCalculator
        }

        // With no calculator, placeholders are shown and the method returns early. The bonus,
        // idle, payment and chat views keep whatever the last full refresh set.
        if (calculator == null) {
            rub.visibility = GONE
            infoWait.visibility = VISIBLE
            infoWait.setText(R.string.wait_upd_cost_order)
            timeRoute.text = ""
            shortName.text = ""
            kmRoute.text = "0.0"
            speedRoute.text = "0"
            return
        }

        infoWait.visibility = GONE
        rub.maxLines = 1
        rub.visibility = VISIBLE
        val sum = calculator.calculateSum(order)
        // The sum is rounded half-up to two places, then formatted for the default locale, which
        // drops trailing zeros. For example, 12.5 becomes "12.5" or "12,5", the character before
        // the last one is the separator, and the padding makes it "12.50". A sum of 12.00 prints
        // as "12" and is not padded.
        val formattedString = NumberFormat.getInstance(Locale.getDefault())
            .format(sum.setScale(2, RoundingMode.HALF_UP))
        val stringBuilder = StringBuilder(formattedString)
        // A single fraction digit ("12,5") is padded to two ("12,50")
        if (formattedString.length > 1) {
            val chars = formattedString.toCharArray()
            if (chars[chars.size - 2] == ',' || chars[chars.size - 2] == '.') {
                stringBuilder.append("0")
            }
        }
        rub.text = stringBuilder.toString()

        speedRoute.text = String.format("%d", locationTracker.currentSpeed())

        val payWithBonuses = order.payWithBonuses?.toDouble()
        if (payWithBonuses != null) {
            bonusCont.visibility = VISIBLE
            // BigDecimal.toString always uses '.', so a whole amount loses its fraction. For
            // example, 150 becomes "150.00" and then "150", while 150.5 becomes "150.50" and is
            // kept.
            val bonus = BigDecimal(payWithBonuses)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toString()
            bonusValue.text = bonus.replace(",00", "").replace(".00", "")
        } else {
            bonusCont.visibility = GONE
        }

        // The row for the other active order appears whenever one exists. Its address is filled
        // only if that order is still in the queue; otherwise the previous text stays.
        val activeOrderId = findActiveOrderId()
        if (activeOrderId != 0L) {
            contRel.visibility = VISIBLE
            val activeOrder = driverState.eventQueue.getOrder(activeOrderId)
            if (activeOrder != null) {
                adressStart.text = activeOrder.startAddress
            }
        } else {
            contRel.visibility = GONE
        }

        // Every tick derives the elapsed time from the order start
        if (elapsedSeconds == -1L) {
            // The difference is in milliseconds, divided by 1000 and truncated. For example, a
            // start at 1 000 000 and now at 1 095 500 gives 95. A start in the future gives a
            // negative value, which is clamped to 0.
            val seconds = (TimeUtils.now() - order.startTime.millis) / 1000
            elapsedSeconds = if (seconds <= 0L) 0L else seconds
        } else {
            elapsedSeconds = maxOf(0L, (TimeUtils.now() - order.startTime.millis) / 1000)
        }
        IdleTimeBinder.bind(elapsedSeconds, icTimeRoute, timeRoute)
        // The route distance is divided by 1000 before it is formatted, so 12345 becomes 12.345
        // ahead of formatting to one decimal.
        kmRoute.text = formatOneDecimal(calculator.route.distance / 1000.0f)

        val tariff = order.tariff
        val tariffShortName = tariff?.shortName
        if (tariffShortName != null && tariffShortName.isNotEmpty()) {
            shortName.text = tariffShortName
        } else {
            shortName.text = ""
        }

        // Falls back to the to_city string when the order has no geo zone name.
        geoZoneView?.text = order.geoZoneName() ?: resources.getString(R.string.to_city)

        val fsmState: QuanetroFsmState? = calculator.fsmState
        val inclusion: QuanetroInclusion? = fsmState?.inclusion
        // Becomes -1 when there is no FSM state or no inclusion. A value of 0 calls
        // showIdleNotAvailable again on every refresh for as long as it stays 0.
        freeTime = inclusion?.freeTime ?: -1L
        if (freeTime == 0L) {
            viewModel.showIdleNotAvailable()
        }

        val idleTime = calculator.idleTime()
        // State 3 means the idle timer is running
        val isIdle = calculator.state == 3
        // The timer text is updated only while idle time has built up or the timer is running.
        // Safe idle shows safeIdleTime instead of idleTime. Both are divided by 1000 and
        // truncated, so 125400 becomes formatSeconds(125).
        if (idleTime > 0L || isIdle) {
            if (calculator.safeIdle) {
                ttIdleTime.text = TimeUtils.formatSeconds((calculator.safeIdleTime / 1000).toInt())
            } else {
                ttIdleTime.text = TimeUtils.formatSeconds((idleTime / 1000).toInt())
            }
        }

        // When running, the timer replaces the label and the button shows the play icon, with a
        // safe-idle or normal background. Otherwise the label text and pause icon come back.
        if (isIdle) {
            ttIdleTimeOnValue.visibility = GONE
            ttIdleTime.visibility = VISIBLE
            buttonStatusIdle.setImageResource(R.drawable.ic_taximetr_play)
            if (calculator.safeIdle) {
                buttonIdle.setBackgroundResource(R.drawable.bg_tt_button_idle_safe)
            } else {
                buttonIdle.setBackgroundResource(R.drawable.bg_tt_button_idle_on)
            }
        } else {
            ttIdleTimeOnValue.visibility = VISIBLE
            ttIdleTime.visibility = GONE
            ttIdleTimeOnValue.setText(R.string.tt_idle_text)
            buttonStatusIdle.setImageResource(R.drawable.ic_tt_pause)
            buttonIdle.setBackgroundResource(R.drawable.bg_tt_button_idle_off)
        }

        // "cash" gets the cash style, "cashless" gets the cashless icon and text, and any other
        // value, including null, gets the card icon and text. Both non-cash cases share one
        // background.
        if ("cash" != order.paymentType) {
            if ("cashless" == order.paymentType) {
                val drawable = VectorDrawableCompat.create(
                    resources,
                    R.drawable.ic_cash_less_while,
                    context.theme
                )
                textTipeCost.setText(R.string.contrag_cost)
                iconTipeCost.setImageDrawable(drawable)
            } else {
                val drawable = VectorDrawableCompat.create(
                    resources,
                    R.drawable.v3_ic_cr_card_while,
                    context.theme
                )
                textTipeCost.setText(R.string.contrag_cost_card)
                iconTipeCost.setImageDrawable(drawable)
            }
            contTipeCost.setBackgroundResource(R.drawable.tt_bg_info_cost_contrag)
        } else {
            contTipeCost.setBackgroundResource(R.drawable.tt_bg_info_cost_nal)
            textTipeCost.setText(R.string.tt_nal_cost)
            iconTipeCost.setImageResource(R.drawable.ic_menu_balance)
        }

        // The option view is visible only when the order allows chat and the view model reports
        // chat enabled.
        viewBinding.optionView.visibility =
            if (!order.chatAvailable || !viewModel.isChatEnabled()) GONE else VISIBLE
    }

    override fun onCreate() {
        super.onCreate()
        // Has to come before the lines below, which all use bound views.
        ButterKnife.bind(this)

        // This sets the starting visibility. Later, the joined flag can reveal the chat button but
        // never hides it again.
        chatButtonFrameLayout.visibility = if (viewModel.canOpenChat()) View.VISIBLE else View.GONE
        chatButtonFrameLayout.setOnClickListener(ViewClickListener(this))

        toolbar.title = resources.getString(R.string.quanetro)
        toolbar.setIconRes(R.drawable.ic_phone)
        // Kinds 0 and 1 come back to this view through onToolbarAction.
        toolbar.setLeftAction(ToolbarAction(this, 0))
        toolbar.setRightAction(ToolbarAction(this, 1))
        geoZoneView = findViewById(R.id.tt_geo_zone)

        // Uniform autosize shrinks the fare text to fit its box; refreshState also limits it to
        // one line.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(rub, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)

        // Every state first hides the indicator. The two error states then show an error with code
        // 0 for GPS and 1 for network.
        FlowObserver.observe(this, viewModel.gpsStatus) { state ->
            when (state) {
                GpsStatus.GPS_OK -> vConnectionState.hide()
                GpsStatus.GPS_ERROR -> {
                    vConnectionState.hide()
                    vConnectionState.showError(0)
                }
                GpsStatus.NETWORK_OK -> vConnectionState.hide()
                GpsStatus.NETWORK_ERROR -> {
                    vConnectionState.hide()
                    vConnectionState.showError(1)
                }
            }
        }

        // Each orderIdFlow emission triggers one refreshState call, which also recomputes
        // elapsedSeconds from the order start.
        FlowObserver.observe(this, viewModel.orderIdFlow) { refreshState() }

        // Any non-null trigger runs the ready check in onFinishRide; null emissions are ignored.
        FlowObserver.observe(this, viewModel.observeDialogTrigger()) { trigger ->
            if (trigger != null) {
                onFinishRide()
            }
        }

        // Null disables the exempt button. True or false enables it with a blue or plain
        // background, which also re-enables it after onExemptClicked has disabled it.
        FlowObserver.observe(this, viewModel.observeChatJoined()) { joined ->
            if (joined == null) {
                buttonExempt.setBackgroundResource(R.drawable.tt_bg_button_heder)
                buttonExempt.isEnabled = false
            } else {
                buttonExempt.isEnabled = true
                if (joined) {
                    buttonExempt.setBackgroundResource(R.drawable.tt_bg_button_heder_blue)
                } else {
                    buttonExempt.setBackgroundResource(R.drawable.tt_bg_button_heder)
                }
            }
        }

        FlowObserver.observe(this, viewModel.observeChatJoinedFlag()) { joined ->
            if (joined && chatButtonFrameLayout.visibility == GONE) {
                chatButtonFrameLayout.visibility = VISIBLE
            }
            // The badge follows the flag in both directions, while the chat button itself is only
            // ever revealed here.
            chatBadgeImageView.visibility = if (joined) VISIBLE else GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // naviDialog is set only when onNaviClicked got as far as building a dialog, so nothing is
        // dismissed otherwise.
        naviDialog?.dismiss()
    }

    /**
     * The ready dialog is shown only when the order has a tariff and a primary calculator, and, if
     * it has a second tariff, a secondary calculator as well.
     */
    override fun onFinishRide() {
        // Each unmet condition returns without any message, so the ready dialog appears only on a
        // later trigger once the calculators exist.
        val order = driverState.eventQueue.getOrder(getOrderId()) ?: return
        if (order.tariff == null) return
        val calculator = order.primaryCalculator.get()
        val chatSecondaryCalculator = order.secondaryCalculator.get()

        if (calculator != null) {
            // Orders without a second tariff do not need a secondary calculator to be ready.
            if (order.nextTariff == null || chatSecondaryCalculator != null) {
                viewModel.showOrderReady(getOrderId())
            }
        }
    }

    @OnClick(R.id.tt_button_exempt)
    fun onExemptClicked() {
        // Disabled at once to block repeated taps; it becomes enabled again only when
        // observeChatJoined emits a non-null value.
        buttonExempt.isEnabled = false
        viewModel.toggleDischarging()
    }

    @OnClick(R.id.cont_rel)
    fun onContRel() {
        // The other active order is looked up again at tap time, so it can differ from the address
        // on screen if the queue has changed. It is 0L when there is none.
        val id = findActiveOrderId()
        viewModel.openOrderEta(id)
    }

    @OnClick(R.id.tt_button_finish)
    fun onFinishClicked() {
        val order = driverState.eventQueue.getOrder(getOrderId())
        val chat = order?.tariff

        // The checks run in this order: missing order or tariff closes the screen, a network error
        // shows a toast, and a location that is not ready requests settings. Only then is the
        // tariff dialog shown.
        if (chat == null) {
            viewModel.hideOrderDialog()
            return
        }

        if (viewModel.isNetworkError()) {
            ToastUtils.showToast(
                Navigation,
                R.string.message_network_not_available,
                Toast.LENGTH_LONG
            )
            return
        }

        if (!viewModel.isLocationReady()) {
            viewModel.requestLocationSettings()
            return
        }

        val id = getOrderId()
        val dialog = TariffChangeDialog()
        dialog.show(this, id)
    }

    @OnClick(R.id.tt_menu)
    fun onMenuClicked() {
        viewModel.openOrderDetails()
    }

    @OnClick(R.id.tt_button_idle)
    fun onIdleButtonClicked() {
        // Uses wall-clock milliseconds, so a tap 2999 ms after the last timer start is ignored and
        // one at 3000 ms goes through.
        val now = System.currentTimeMillis()
        // Ignore repeated taps within three seconds of the last idle toggle
        if (now - lastIdleClickTime < 3000) return

        val order = driverState.eventQueue.getOrder(getOrderId()) ?: return
        // Any non-zero freeTime, including -1 when no inclusion is known, opens the order screen
        // with that value. Only 0 starts the primary and secondary idle timers, each of which may
        // be missing from the registry.
        if (freeTime != 0L) {
            viewModel.openOrderScreen(freeTime)
        } else {
            val startIdle = MeterRegistry.instance
                .idleTimerFor(order.getPrimaryId())
            val endIdle = MeterRegistry.instance
                .idleTimerFor(order.getSecondaryId())

            if (startIdle != null) startIdle.isRunning = true
            if (endIdle != null) endIdle.isRunning = true
            lastIdleClickTime = now
        }
    }

    @OnClick(R.id.tt_button_navi)
    fun onNaviClicked() {
        val order = driverState.eventQueue.getOrder(getOrderId())
        // Assumes the current activity is a MainActivity; any other activity makes the cast throw
        // ClassCastException.
        val activity = Navigation.currentActivity as MainActivity

        if (order == null) {
            Toast.makeText(activity, R.string.error_order, Toast.LENGTH_LONG).show()
            naviDialog = null
            return
        }

        if (activity.isFinishing) {
            Toast.makeText(activity, R.string.error_order, Toast.LENGTH_LONG).show()
            naviDialog = null
            return
        }

        // If the order has no stops list, the method returns without a message. Stops without
        // coordinates are dropped, and every index used below refers to this filtered list.
        val rawStops: List<RouteStop>? = order.stops
        if (rawStops == null) {
            naviDialog = null
            return
        }
        val stops = rawStops.filter { it.coordinates != null }
        val stopCount = stops.size

        // With no usable stop, a toast is shown and navigation goes to HomeRouter instead of
        // opening a dialog.
        if (stopCount == 0) {
            Toast.makeText(activity, R.string.error_cost_navi, Toast.LENGTH_LONG).show()
            Navigation.navigate("HomeRouter")
            naviDialog = null
            return
        }

        // One row per stop plus a last row for the full route
        val options = arrayOfNulls<String>(stopCount + 1)

        val dialog = Dialog(activity)
        naviDialog = dialog
        dialog.setOwnerActivity(activity)

        val layout = dialog.layoutInflater.inflate(R.layout.dialog_set_navi_mode, null)
        val title = layout.findViewById<TextView>(R.id.dialog_title)
        val cancel = layout.findViewById<TextView>(R.id.dialog_navi_cancel)
        cancel.setOnClickListener(ViewClickListener(dialog))
        title.setText(R.string.navi_title_dialog)

        val container = layout.findViewById<LinearLayout>(R.id.navi_list_item)
        container.removeAllViews()

        for (i in 0 until stopCount) {
            val stop = stops[i]
            val address = stop.address
            // A stop without an address gets a placeholder label, so every row has text.
            val label = if (address == null)
                activity.getString(R.string.navi_null_adress_value)
            else
                address
            options[i] = label
            options[stopCount] = activity.getString(R.string.fragment_quanetro_menu_show_navigation)
        }

        for (i in 0..stopCount) {
            val optionLabel = options[i]
            val row = LayoutInflater.from(container.context)
                .inflate(R.layout.dialog_navi_row_mod, container, false)
            val addressView = row.findViewById<TextView>(R.id.tv_item_edit_address_map_search_address)
            val naviIcon = row.findViewById<ImageView>(R.id.icon_navi)
            val mapIcon = row.findViewById<ImageView>(R.id.icon_maps)

            val color = ThemeColorResolver.resolve(row.context, R.attr.color_text_primary)
            naviIcon.setColorFilter(color)
            mapIcon.setColorFilter(color)

            addressView.text = optionLabel

            // Only the last row shows the map icon and gets the whole order through the finish
            // listener. Stop rows get the filtered list and their index in it.
            if (i == stopCount) {
                naviIcon.visibility = GONE
                mapIcon.visibility = VISIBLE
                row.setOnClickListener(NaviFinishClickListener(activity, order, dialog))
            } else {
                row.setOnClickListener(NaviRowClickListener(activity, stops, i, dialog))
            }

            container.addView(row)
        }

        // Has to be called before setContentView, because Android rejects requestWindowFeature
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        dialog.setContentView(layout)
        dialog.show()
    }

    override fun onGpsNotAvailable() {
        // Raised through TaximeterListener; shows only a toast and leaves the screen state as it
        // is.
        Toast.makeText(context, R.string.message_gps_not_available, Toast.LENGTH_LONG).show()
    }

    override fun onQuanetroChanged(orderId: Long, isRestart: Boolean) {
        // The view model gets the changed order id and the restart flag from the meter callback.
        viewModel.updateOrder(orderId, isRestart)
    }

    override fun onReject() {
        // A rejection from the meter is passed on for the view model to show the finish-order
        // error.
        viewModel.showFinishOrderError()
    }

    /** The chat icon's click (ViewClickListener). */
    fun onPhoneClicked(v: View) = viewModel.connectChat()

    /** The toolbar (ToolbarAction): 0 the back arrow closes the screen, 1 the phone icon opens the calls. */
    fun onToolbarAction(kind: Int) = if (kind == 0) viewModel.closeRouter() else viewModel.showOrderIfJoined()
}
