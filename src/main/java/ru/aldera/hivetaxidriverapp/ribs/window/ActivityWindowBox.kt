/*
 * Shows a small service window over a taxi order: it lets the driver switch idle time on and off
 * and go back to the full-screen app. onCreate binds the views, reads the order id and parent app
 * id through onNewIntent, sends DriverService an intent with enabledWindowTaximetr false, then
 * draws the idle state. onPause sends the same intent with true, unless toQuanetro has cleared
 * restoreOnPause first. The idle logic reads the order from DriverState's event queue and its idle
 * timers from MeterRegistry.
 */
package ru.aldera.hivetaxidriverapp.ribs.window

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.driver.state.DriverState
import app.factories.AppComponent
import app.location.LocationTracker
import app.theme.TimeUtils
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.domain.quanetro.MeterRegistry
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/**
 * Различные служебные окна, нужны для взаимодействия с оверлеем.
 */
class ActivityWindowBox : AppCompatActivity() {

    /**
     * Bound by ButterKnife in onCreate and left nullable, so updateIdleView checks both views
     * before it touches them.
     */
    @JvmField
    @BindView(R.id.icon_idle)
    var iconIdle: ImageView? = null

    @JvmField
    @BindView(R.id.tv_set_idle)
    var setIdle: TextView? = null

    /**
     * Ссылка на состояние заказов.
     */
    private val orderStore: DriverState = (App.instance.appComponent as AppComponent).getDriverState()

    /**
     * В этом поставщике данных можно получить местоположение гпс, для проверки точности.
     */
    private val locationProvider: LocationTracker = (App.instance.appComponent as AppComponent).locationTracker()

    /**
     * Set by onNewIntent; orderId falls back to DEFAULT_FLAG (0) when the extra is missing, and
     * getOrder then finds no order.
     */
    private var parentAppId: String? = null
    private var orderId: Long = 0
    /**
     * The idle state that updateIdleView last drew; onIdleItem compares it with isIdleActive to
     * spot a stale screen.
     */
    private var idleState: Boolean = false
    /**
     * Read by onPause; only toQuanetro sets it to false.
     */
    private var restoreOnPause = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_window_box)
        ButterKnife.bind(this)

        // Parses the launch intent the same way as later ones; it must run before updateIdleView,
        // because isIdleActive needs orderId.
        intent?.let { onNewIntent(it) }

        val i = Intent(this, DriverService::class.java)
        i.putExtra("enabledWindowTaximetr", false)
        i.putExtra("appIdParent", "home")
        this.startService(i)

        updateIdleView()
    }

    /**
     * Включение/выключение простоя через иконку-кнопку.
     */
    @OnClick(R.id.btn_wait_taxi)
    fun onIdleItem() {
        // If the timer changed somewhere else, the first tap only redraws the view and does not
        // toggle anything.
        if (idleState != isIdleActive()) {
            updateIdleView() // принудительно обновляем
            return
        }

        val gpsLocation = locationProvider.getLastLocation()
        // Warns when the GPS fix is accurate (under 30 m), the speed is over 15 km/h and idle is
        // active. The method does not return after the toast.
        if (gpsLocation != null && gpsLocation.accuracy < 30.0f && locationProvider.getSpeedKmh() > 15) {
            if (isIdleActive()) {
                val message = Toast.makeText(this, R.string.window_error_edit_idle, Toast.LENGTH_LONG)
                message.setGravity(Gravity.CENTER, 0, -200)
                message.show()
            }
        }

        // With no order for orderId, the tap does nothing.
        val order = orderStore.eventQueue.getOrder(orderId) ?: return

        val fareCalculator = order.fareCalculatorRef.get()
        val inclusion = fareCalculator?.fsmState?.inclusion

        // без данных о тарифе простой не переключаем
        var active = inclusion != null

        // A nonzero freeTime blocks the toggle and shows the remaining free time instead.
        if (inclusion != null && inclusion.freeTime != 0L) {
            Toast.makeText(
                    this, String.format("%s %s",
                    getString(R.string.tt_info_error_idle),
                    TimeUtils.forViewTwo(inclusion.freeTime)
            ), Toast.LENGTH_LONG).show()
            active = false
        }

        if (active) {
            // Both the secondary and the primary idle timers are set active, each only if it
            // exists.
            val customIdleTimer = MeterRegistry.getInstance().findIdleTimer(order.getSecondaryId())
            if (customIdleTimer != null) {
                customIdleTimer.setActive(true)
            }
            val idleTimer = MeterRegistry.getInstance().findIdleTimer(order.getPrimaryId())
            if (idleTimer != null) {
                idleTimer.setActive(true)
            }

            // будем ориентироваться на пользовательский ТФ, а не на основной
            val masterIdle = customIdleTimer ?: idleTimer ?: return

            // A state of 3 picks the idle_timer_on text; any other state picks idle_timer_off.
            val message = Toast.makeText(this, if (masterIdle.getState() == 3) R.string.idle_timer_on else R.string.idle_timer_off, Toast.LENGTH_LONG)
            message.setGravity(Gravity.CENTER, 0, -200)
            message.show()

            updateIdleView()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent without extras keeps the order id and parent id from before.
        val extras = intent.extras ?: return

        orderId = extras.getLong("orderIdBox", DEFAULT_FLAG.toLong())
        parentAppId = extras.getString("appIdParent")
    }

    override fun onPause() {
        // Falls back to "home" so the service intent always carries a parent id.
        if (parentAppId == null) {
            parentAppId = "home"
        }
        // Cleared only by toQuanetro, so leaving for MainActivity does not re-enable the window.
        if (restoreOnPause) {
            val i = Intent(this, DriverService::class.java)
            i.putExtra("enabledWindowTaximetr", true)
            i.putExtra("appIdParent", parentAppId)
            this.startService(i)
        }
        super.onPause()
    }

    /**
     * Вернуться в полноэкранное такси.
     */
    @OnClick(R.id.ib_btn_taxometr)
    fun toQuanetro() {
        // Must be cleared before finish(): onPause then skips the intent that turns the window
        // back on.
        restoreOnPause = false
        val firstActivity = Intent(this, MainActivity::class.java)
        // CLEAR_TOP brings an existing MainActivity forward; NEW_TASK is added on top of it.
        firstActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        firstActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(firstActivity)
        finish()
    }

    /**
     * Закрыть окно.
     */
    @OnClick(R.id.btn_close)
    fun windowClose() {
        // Closing goes through back handling, so onPause still turns the service window back on.
        onBackPressed()
    }

    /**
     * Проверь, активны ли пользовательские тф с простоем работы.
     *
     * @return true - да, false - нет.
     */
    private fun isIdleActive(): Boolean {
        // Primary orders use their primary id and others their secondary id. Idle counts as active
        // only when that timer exists and its state is not 3; with no order the result is false.
        val order = orderStore.eventQueue.getOrder(orderId) ?: return false

        val customIdleTimer = MeterRegistry.getInstance().findIdleTimer(
                if (order.isPrimary) order.getPrimaryId() else order.getSecondaryId())
        return customIdleTimer != null && customIdleTimer.getState() != 3
    }

    /**
     * Обнови окно и иконку.
     */
    private fun updateIdleView() {
        // Saved so that onIdleItem can tell when the drawn state is out of date.
        val active = isIdleActive()
        idleState = active

        if (setIdle != null && iconIdle != null) {
            if (active) {
                val idleOn = VectorDrawableCompat.create(resources, R.drawable.ic_window_idle_of, theme)
                setIdle!!.text = getString(R.string.window_on_idle_text)
                iconIdle!!.setImageDrawable(idleOn)
            } else {
                val idleOff = VectorDrawableCompat.create(resources, R.drawable.ic_window_idle_on, theme)
                setIdle!!.text = getString(R.string.window_of_idle_text)
                iconIdle!!.setImageDrawable(idleOff)
            }
        }
    }

    companion object {
        /**
         * The fallback order id when the intent has no orderIdBox.
         */
        const val DEFAULT_FLAG = 0
    }
}
