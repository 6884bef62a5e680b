/*
 * Adds one floating text button through the window manager and removes it again. show replaces any
 * button already shown, and dismiss can be called any number of times.
 */
package ru.aldera.hivetaxidriverapp.ribs.window

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.App

/**
 * The floating taximeter: a button drawn over other apps while the driver is away from the app. A tap opens
 * ActivityWindowBox for the app the window was shown from and the ride under way.
 */
class QuanetroWindow(private val context: Context) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private var view: TextView? = null

    fun show(appIdParent: String) {
        // Removing the old button first keeps at most one on screen.
        dismiss()
        // Android 8 and later need TYPE_APPLICATION_OVERLAY, while earlier versions use
        // TYPE_PHONE; both need the draw-over-other-apps permission.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and the gravity places the
        // button at the middle of the right edge.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL }
        view = TextView(context).apply {
            setText(R.string.window_quanetro)
            setBackgroundResource(R.drawable.bg_quanetro_window)
            // The padding is 24 pixels, not dp, so it looks smaller on denser screens.
            setPadding(24, 24, 24, 24)
            setOnClickListener {
                // The order id is read at tap time: the first current order with status 4, or 0
                // when there is none.
                context.startActivity(Intent(context, ActivityWindowBox::class.java)
                    .putExtra("appIdParent", appIdParent)
                    .putExtra("orderIdBox", App.instance.appComponent.driverState().eventQueue.getCurrentOrders().firstOrNull { it.status == 4 }?.id ?: 0L)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            windowManager.addView(this, params)
        }
    }

    fun dismiss() {
        view?.let { windowManager.removeView(it) }
        // Nulling the field makes later dismiss calls do nothing.
        view = null
    }
}
