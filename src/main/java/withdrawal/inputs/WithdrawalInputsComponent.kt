/*
 * Dependency component typed to the withdrawal inputs interactor that also acts as a dialog
 * parent; Builder creates it.
 */
package withdrawal.inputs

import app.sheet.ComponentProvider as BaseComponent
import dialog.DialogParentComponent as ParentComponent

interface WithdrawalInputsComponent: BaseComponent<WithdrawalInputsInteractor>, ParentComponent {
    interface Builder {
        fun build(): WithdrawalInputsComponent
    }
}
