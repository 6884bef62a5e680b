/*
 * Declares what the default dialog's view reads, its texts, and calls back: two buttons and
 * dismiss.
 */
package dialog

import app.sheet.BaseContract

interface DefaultDialogPresenter : BaseContract {
    fun getTitle(): String?
    fun getMessage(): String?
    fun getPositiveText(): String?
    fun getNegativeText(): String?
    fun onPositiveClick()
    fun onNegativeClick()
    fun onDismiss()
}
