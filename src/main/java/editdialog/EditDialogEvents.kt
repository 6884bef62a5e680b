/*
 * Events the edit dialog reports, plus the args that configure it.
 */
package editdialog

import app.sheet.BaseContract

interface EditDialogEvents : BaseContract {

    fun onSubmit(value: String)

    fun onCancel()

    fun onDismiss()

    val args: EditDialogArgs
}
