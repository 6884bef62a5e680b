/*
 * Actions and streams the history screen uses: navigation, window stepping, refresh events and
 * state; navigateBack just calls navigateUp.
 */
package app.history

import kotlinx.coroutines.flow.Flow
import app.sheet.BaseContract
import state.HistoryState

interface HistoryPresenter : BaseContract {

    fun navigateUp()

    fun closeHistory()

    fun openDetails()
    fun showPrevious()
    fun showNext()

    fun getRefreshEvents(): Flow<Any>
    val historyFlow: Flow<HistoryState?>

    fun navigateBack() = navigateUp()
}
