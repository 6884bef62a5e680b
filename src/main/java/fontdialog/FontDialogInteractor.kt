/*
 * Reads and stores the text scale, and closes the dialog through its router.
 */
package fontdialog

import android.content.SharedPreferences
import app.sheet.BaseController
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogRouter

/**
 * The text scale lives in "DefTextSize" (read by scaleTextSizes); progress is the percent above 100.
 */
class FontDialogInteractor(private val prefs: SharedPreferences, private val callback: FontSelectionListener) :
    BaseController(), FontDialogPresenter {

    interface FontSelectionListener {
        fun onFontSizeChanged(scale: Float)
    }

    /**
     * Gives 1 when nothing was stored yet.
     */
    override fun getTextScale() = prefs.getFloat("DefTextSize", 1f)

    override fun applyFontSize(progress: Int) {
        // Progress 25 gives scale 1.25; progress 0 gives 1.0.
        val scale = 1f + progress / 100f
        prefs.edit().putFloat("DefTextSize", scale).apply()
        // The router call runs before the listener gets the new scale.
        onCancel()
        callback.onFontSizeChanged(scale)
    }

    override fun onCancel() {
        requireRouter<FontDialogRouter>().shouldReattach()
    }

    override fun onDismiss() = onCancel()
}
