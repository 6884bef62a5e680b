/*
 * Cancel action whose result is the boolean fixed at construction.
 */
package editdialog

internal class ConstantCancelAction(val value: Boolean) : EditDialogArgs.CancelAction {

    override fun onCancel() = value
}
