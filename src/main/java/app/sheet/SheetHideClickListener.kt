/*
 * On click in state 5, locks the layout and fades the content out before toggling the sheet. In
 * any other state, it toggles at once.
 */
package app.sheet

import android.view.View
import android.widget.FrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

class SheetHideClickListener(val sheet: BaseBottomSheet<*, *>, val contentView: FrameLayout) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (BaseBottomSheet.behaviorOf(sheet).state == 5) {
            BaseBottomSheet.setLayoutLocked(sheet, true)
            // Kind 0 makes the end action toggle the sheet.
            contentView.animate().alpha(0f).setDuration(190L).withEndAction(
                SheetRunnable(
                    sheet, 0
                )
            ).start()
        } else {
            sheet.toggleExpanded()
        }
    }
}
