/*
 * Contract for the inspection screen UI: it observes the photo state and sends cell actions.
 */
package app.inspection

import app.sheet.BaseContract
import kotlinx.coroutines.flow.StateFlow
import photo.Cell
import photo.PhotoState

interface InspectionInputPort : BaseContract {
    val stateFlow: StateFlow<PhotoState>
    fun onAction(action: Cell)
}
