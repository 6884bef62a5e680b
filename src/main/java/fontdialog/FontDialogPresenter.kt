/*
 * What the font dialog's view calls: read the scale, apply a progress, or cancel.
 */
package fontdialog

import app.sheet.BaseContract

interface FontDialogPresenter : BaseContract {
    fun getTextScale(): Float
    fun applyFontSize(progress: Int)
    fun onCancel()
    fun onDismiss()
}
