/*
 * Exposes MoneyState as a StateFlow and takes MoneyEvent actions; action() only forwards to
 * handleAction().
 */
package app.money

import app.sheet.BaseContract
import kotlinx.coroutines.flow.StateFlow

interface MoneyPresenter : BaseContract {
    val state: StateFlow<MoneyState>

    fun handleAction(action: MoneyEvent)

    fun action(action: MoneyEvent) = handleAction(action)
}
