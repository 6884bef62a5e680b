package toolbar

import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.QuanetroHiveView

/** The hive taximeter's toolbar back arrow: handled as the back key is. */
class ToolbarBackListener(private val view: QuanetroHiveView) : Toolbar.OnBackClickListener {
    override fun onBackClick() = view.handleBackPressed()
}
