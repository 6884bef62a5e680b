package navi

import android.app.Activity
import android.app.Dialog
import android.view.View
import app.driver.state.RouteStop
import place.PlaceOpener

/** A stop's row of the taximeter's navigator dialog: opens the stop in the navigator and closes the dialog. */
class NaviRowClickListener(
    private val activity: Activity, private val stops: List<RouteStop>, private val index: Int, private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        PlaceOpener.open(activity, stops[index])
    }
}
