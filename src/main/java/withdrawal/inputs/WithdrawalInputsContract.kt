/*
 * Defines the state flow the withdrawal inputs screen observes and the single entry point for its
 * user actions.
 */
package withdrawal.inputs

import app.sheet.BaseContract
import kotlinx.coroutines.flow.StateFlow
import withdrawal.WithdrawalInput
import withdrawal.State as WithdrawalState

interface WithdrawalInputsContract: BaseContract {
    val state: StateFlow<WithdrawalState>

    fun onAction(action: WithdrawalInput)
}
