package meterview

import android.view.View
import android.widget.TextView
import java.util.Locale

/** Shows a ride's elapsed time as m:ss, or h:mm:ss from an hour on, with its clock icon. */
object IdleTimeBinder {
    fun bind(seconds: Long, icon: View, text: TextView) {
        icon.visibility = View.VISIBLE
        val h = seconds / 3600
        text.text = if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, seconds / 60 % 60, seconds % 60)
        else String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }
}
