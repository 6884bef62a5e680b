/*
 * Defines what the view calls on the editor: click and toggle handlers, the enabled flag and a
 * read-only state stream.
 */
package filtereditor

import app.sheet.BaseContract
import kotlinx.coroutines.flow.StateFlow

interface FilterEditorPresenter : BaseContract {
    fun onSaveClicked()
    fun onBackClicked()

    val stateStream: StateFlow<FilterEditorState>

    fun onNameEditClicked()
    fun onPaymentTypeClicked()

    fun isEnabled(): Boolean

    fun togglePaymentType()
    fun toggleDistance()
    fun toggleCost()

    fun onCostEditClicked()
    fun onDistanceEditClicked()

}
