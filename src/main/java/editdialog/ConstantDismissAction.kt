/*
 * Dismiss action that always returns the boolean fixed at construction.
 */
package editdialog

internal class ConstantDismissAction(val value: Boolean) : EditDialogArgs.DismissAction {

    override fun onDismiss() = value
}
