/*
 * Deferred sheet action: kind 0 toggles expansion, and any other kind restores content visibility.
 */
package app.sheet

import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

class SheetRunnable(
    val sheet: BaseBottomSheet<*, *>,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> sheet.toggleExpanded()
            else -> BaseBottomSheet.restoreContentVisibility(sheet)
        }
    }
}
