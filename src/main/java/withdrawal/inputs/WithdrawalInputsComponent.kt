package withdrawal.inputs

import base.BaseComponent
import di.ParentComponent

/**
 * Component that supplies the withdrawal inputs interactor.
 */
interface WithdrawalInputsComponent: BaseComponent<WithdrawalInputsInteractor>, ParentComponent {
    interface Builder {
        fun build(): WithdrawalInputsComponent
    }
}
