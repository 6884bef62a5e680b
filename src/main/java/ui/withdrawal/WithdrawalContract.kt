/*
 * Describes what the screen sees of its presenter: an observable WithdrawalState and one entry
 * point for every user action.
 */
package ui.withdrawal

import app.sheet.BaseContract
import kotlinx.coroutines.flow.StateFlow
import ui.withdrawal.model.WithdrawalAction
import ui.withdrawal.model.WithdrawalState

interface WithdrawalContract : BaseContract {

    val state: StateFlow<WithdrawalState>

    fun onAction(action: WithdrawalAction)
}
