package navi

import android.app.Activity
import android.app.Dialog
import android.view.View
import app.driver.state.Order
import place.PlaceOpener

/** The navigator dialog's whole-route row: opens the route's last stop (the destination) in the navigator. */
class NaviFinishClickListener(private val activity: Activity, private val order: Order, private val dialog: Dialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        order.stops.lastOrNull { it.coordinates != null }?.let { PlaceOpener.open(activity, it) }
    }
}
