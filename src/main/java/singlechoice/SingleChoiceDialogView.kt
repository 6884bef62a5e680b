/*
 * The contract the dialog view uses: it renders title, items and selectionState, and forwards
 * taps, confirm, close and dismiss.
 */
package singlechoice

import app.choice.ChoiceItem
import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow

interface SingleChoiceDialogViewModel : BaseContract {
    fun onCloseRequested()
    fun onConfirmClick()
    fun onDismiss()
    fun onItemSelected(position: Int)

    val title: String
    val items: MutableList<ChoiceItem>
    val selectionState: Flow<Pair<Int?, Int>>
}
