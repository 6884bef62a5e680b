/*
 * Dependency component for the withdrawal screen: it provides WithdrawalPresenter and also acts as
 * parent component for the withdrawal inputs screen.
 */
package ui.withdrawal

import app.sheet.ComponentProvider
import java.math.BigDecimal
import withdrawal.inputs.ComponentProvider as WithdrawalInputsParentComponent

interface WithdrawalComponent : ComponentProvider<WithdrawalPresenter>,
    WithdrawalInputsParentComponent {

    interface Builder {
        fun setAmount(amount: BigDecimal): Builder
        fun build(): WithdrawalComponent
    }
}
