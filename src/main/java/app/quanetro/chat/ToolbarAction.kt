package app.quanetro.chat

import android.view.View
import ru.aldera.hivetaxidriverapp.ribs.quanetro.QuanetroView

/** The taximeter toolbar's clicks: kind 0 the back arrow, 1 the phone icon. */
class ToolbarAction(private val view: QuanetroView, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        view.onToolbarAction(kind)
    }
}
