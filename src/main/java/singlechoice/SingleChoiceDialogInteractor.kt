/*
 * Backs a single-choice dialog. Items are built from ItemsDialog when the interactor becomes
 * active, and taps move the chosen flag and publish the change on selectionState. Confirm, close
 * and dismiss ask the router to reattach only when args allow it.
 */
package singlechoice

import app.choice.ChoiceItem
import app.choice.ItemsDialog
import app.sheet.BaseController
import kotlinx.coroutines.flow.MutableStateFlow
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogRouter

class SingleChoiceDialogInteractor(private val args: ItemsDialog) :
    BaseController(), SingleChoiceDialogViewModel {

    /**
     * Starts from args.selectedIndex, and onItemSelected changes it only after the items list has
     * been updated.
     */
    private var selectedIndex: Int = args.selectedIndex

    override val title = args.dialogTitle
    override val items = mutableListOf<ChoiceItem>()
    /**
     * The first value is (null, initial index), and later values are (previously chosen position,
     * newly chosen position).
     */
    override val selectionState: MutableStateFlow<Pair<Int?, Int>> =
        MutableStateFlow(Pair(null, args.selectedIndex))

    private val router: SingleChoiceDialogRouter
        get() = requireRouter() as SingleChoiceDialogRouter


    override fun onCloseRequested() {
        val validator = args.validator

        if (validator == null || validator.validate()) {
            router.shouldReattach()
        }
    }

    override fun didBecomeActive() {
        args.items.forEachIndexed { index: Int, item: String ->
            items.add(
                ChoiceItem(
                    name = item,
                    isChosen = index == selectedIndex
                )
            )
        }
    }

    override fun onConfirmClick() {
        // onOk receives the current selectedIndex, and returning false keeps the dialog attached.
        if (args.listener.onOk(selectedIndex)) {
            router.shouldReattach()
        }
    }

    override fun onItemSelected(position: Int) {
        // Example: with item 0 chosen, tapping 2 unmarks 0, marks 2, sets selectedIndex to 2 and
        // emits (0, 2).
        if (position == selectedIndex) return

        val selectedItemIdx = items.indexOfFirst { it.isChosen }
        // An out-of-range position gives null, so the tap changes nothing.
        val selectedItem = try {
            items[position]
        } catch (ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
            null
        }

        if (selectedItemIdx != -1 && selectedItem != null) {
            items[selectedItemIdx] = items[selectedItemIdx].copy(isChosen = false)
            items[position] = selectedItem.copy(isChosen = true)
            selectedIndex = position
            selectionState.value = Pair(selectedItemIdx, position)
        }
    }

    override fun onDismiss() {
        val condition = args.condition
        if (condition == null || condition.check()) {
            router.shouldReattach()
        }
    }
}
