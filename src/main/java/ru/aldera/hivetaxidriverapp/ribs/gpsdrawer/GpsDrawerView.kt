/*
 * Shows the GPS diagnostics drawer: a clock, location readouts, a status icon and title, and a
 * radio group for choosing the location source. onCreate binds the views with ButterKnife first,
 * then loads the two icon animations and collects the view model's flows in the view's scope,
 * because every collector writes to bound views. Status updates go through applyStatus, which sets
 * the icon, title and colours and stores the status in a field. Any non-OK status starts an
 * enlarge animation. The two listeners then keep chaining enlarge and shrink for as long as that
 * field stays non-OK. Radio clicks check the button and forward the choice to the view model.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

import android.annotation.SuppressLint
import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.theme.TimeUtils
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import by.bertel.berteldriver.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ui.binding.GpsDrawerBinding

/**
 * The constructor takes a binding and a view model, so the standard view constructors are absent
 * and the lint warning is suppressed.
 */
@SuppressLint("ViewConstructor")
class GpsDrawerView(viewBinding: GpsDrawerBinding, viewModel: GpsDrawerViewModel, context: Context) :
    BaseFrameLayout<GpsDrawerBinding, GpsDrawerViewModel>(viewBinding, viewModel, context) {

    @BindView(R.id.fg_gps_radio_group)
    lateinit var gpsRadioGroup: RadioGroup

    @BindView(R.id.fg_time)
    lateinit var timeCurrent: TextView

    @BindView(R.id.fg_lat)
    lateinit var valueLat: TextView

    @BindView(R.id.fg_lon)
    lateinit var valueLon: TextView

    @BindView(R.id.fg_get_time_gps)
    lateinit var timeGps: TextView

    @BindView(R.id.fg_accur)
    lateinit var valueAccur: TextView

    @BindView(R.id.fg_speed)
    lateinit var valueSpeed: TextView

    @BindView(R.id.fg_title)
    lateinit var title: TextView

    @BindView(R.id.fg_ic_status_gps)
    lateinit var icStatusGps: ImageView

    @BindView(R.id.fg_monitor_time_start_gps)
    lateinit var timeStartGps: TextView

    @BindView(R.id.fg_monitor_timeout_count)
    lateinit var errAllCount: TextView

    @BindView(R.id.fg_monitor_time_server_gps)
    lateinit var timeToServerGps: TextView

    /**
     * These are loaded in onCreate, and applyStatus and both listeners read them, so no status may
     * be applied before onCreate.
     */
    private lateinit var mEnlargeAnimation: Animation
    private lateinit var mShrinkAnimation: Animation

    /**
     * Starts as ERROR, so the pulse loop runs until the first OK status is stored.
     */
    private var status: GpsStatus = GpsStatus.ERROR

    override fun onCreate() {
        super.onCreate()

        ButterKnife.bind(this)

        mEnlargeAnimation = AnimationUtils.loadAnimation(context, R.anim.enlarge)
        mShrinkAnimation = AnimationUtils.loadAnimation(context, R.anim.shrink)

        // Each listener starts the other animation when its own ends, which forms the pulse loop.
        mEnlargeAnimation.setAnimationListener(enlargeAnimationListener)
        mShrinkAnimation.setAnimationListener(shrinkAnimationListener)

        viewModel.events
            .onEach {
                // This only changes the visible selection; unlike onGpsClick, it does not call
                // selectGpsSource.
                gpsRadioGroup.check(R.id.fg_gps)
                errAllCount.text = null
            }.launchIn(scope)

        viewModel.timeText
            .onEach { timeStr ->
                timeCurrent.text = timeStr ?: context.getString(R.string.fg_err_timer_app)
                // A null time string means the app timer failed, so the error text is shown in the
                // danger colour; otherwise the time is shown in white.
                timeCurrent.setTextColor(ContextCompat.getColor(context, if (timeStr == null) R.color.bg_danger_gps else R.color.text_white))
            }.launchIn(scope)

        // The emitted GpsLocation is not read; each emission only blanks the readout fields.
        viewModel.locationUpdates
            .onEach {
                timeGps.text = null
                valueLat.text = null
                valueLon.text = null
                valueAccur.text = null.toString() + context.getString(R.string.edit_metr)
                valueSpeed.text = null
            }.launchIn(scope)

        // applyStatus lives in the companion, so the view is passed to it explicitly.
        viewModel.statusUpdates
            .onEach { applyStatus(this, it) }
            .launchIn(scope)

        // The stored byte sets the initial selection: 1 checks Google and 0 checks GPS; any other
        // value leaves the group unchecked.
        when(viewModel.locationSource) {
            1.toByte() -> gpsRadioGroup.check(R.id.fg_google)
            0.toByte() -> gpsRadioGroup.check(R.id.fg_gps)
            else -> {}
        }
    }

    @OnClick(R.id.fg_google)
    fun onGoogleClick() {
        // The button is checked before the view model is told, so the UI reflects the choice at
        // once.
        gpsRadioGroup.check(R.id.fg_google)
        viewModel.selectGoogleSource()
    }

    @OnClick(R.id.fg_gps)
    fun onGpsClick() {
        gpsRadioGroup.check(R.id.fg_gps)
        viewModel.selectGpsSource()
    }

    companion object{
        /**
         * On every call this restamps the start time, records the status for the listeners, and
         * clears any running animation before the branch decides whether to start a new one.
         */
        private fun applyStatus(view: GpsDrawerView, newStatus: GpsStatus) {
            view.timeStartGps.text = TimeUtils.instance.formatDateTime(view.viewModel.startTimeMillis)
            view.status = newStatus
            // For OK, this call is what stops the pulse: no new animation is started, and the
            // stored OK status keeps the listeners from restarting one.
            view.icStatusGps.clearAnimation()

            val sourceName: String?
            val iconRes: Int

            when (newStatus) {
                GpsStatus.OK -> {
                    iconRes = R.drawable.fg_ic_gps_ok
                    // A source byte other than 1 or 0 leaves the title empty.
                    sourceName = when (view.viewModel.locationSource) {
                        1.toByte() -> "GoogleApi"
                        0.toByte() -> "GPS"
                        else -> ""
                    }
                    view.title.text = sourceName
                    view.title.setTextColor(ContextCompat.getColor(view.context, R.color.text_white))
                }
                GpsStatus.BAD_ACCURACY -> {
                    iconRes = R.drawable.fg_ic_gps_searsh
                    view.title.setText(R.string.fg_err_accuracy)
                    view.title.setTextColor(ContextCompat.getColor(view.context, R.color.bg_extra))
                    view.icStatusGps.startAnimation(view.mEnlargeAnimation)
                }
                GpsStatus.FAKE_GPS -> {
                    iconRes = R.drawable.fg_ic_gps_fake_gps
                    view.icStatusGps.startAnimation(view.mEnlargeAnimation)
                    view.title.text = "FakeGPS"
                    view.title.setTextColor(ContextCompat.getColor(view.context, R.color.fg_color_danger))
                }
                // ERROR is the only branch that replaces every readout with "--".
                GpsStatus.ERROR -> {
                    iconRes = R.drawable.fg_ic_gps_error
                    view.icStatusGps.startAnimation(view.mEnlargeAnimation)
                    view.title.setText(R.string.fg_init)
                    view.title.setTextColor(ContextCompat.getColor(view.context, R.color.fg_color_danger))
                    view.timeGps.text = "--"
                    view.valueLat.text = "--"
                    view.valueLon.text = "--"
                    view.valueAccur.text = "--"
                    view.valueSpeed.text = "--"
                }
            }

            // Each branch assigns iconRes, so the icon is always set once, after the text and
            // animation changes.
            view.icStatusGps.setImageResource(iconRes)
        }
    }

    // Enlarge and shrink keep alternating until the status becomes OK
    private val enlargeAnimationListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            // The status field is read when the animation ends, so a switch to OK mid-pulse stops
            // the loop after the current half.
            if (status != GpsStatus.OK) icStatusGps.startAnimation(mShrinkAnimation)
        }
    }

    private val shrinkAnimationListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            if (status != GpsStatus.OK) icStatusGps.startAnimation(mEnlargeAnimation)
        }
    }
}
