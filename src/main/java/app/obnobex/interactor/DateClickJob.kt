/*
 * Handles a tap on the date filter: a clear drops the date and refetches the tickets from the
 * start, and a select opens the picker on the main thread.
 */
package app.obnobex.interactor

import app.obnobex.model.ClickAction
import app.obnobex.model.TicketItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Jobs are run for clicks on the date filter.
 */
internal class DateClickJob(
    private val action: ClickAction,
    private val interactor: ObnoBexInteractor
) {
    suspend fun run() {
        if (action == ClickAction.CLEAR) {
            interactor.date = null
            // Row 0 is taken as the filter head, and only a Draft there gets its date cleared.
            val item = interactor.ticketsState.value.items[0]
            if (item is TicketItem.Draft) {
                interactor.updateState(item.copy(date = null))
            }
            interactor.fetchClientTickets(reset = true)
        } else {
            withContext(Dispatchers.Main) {
                interactor.router.openDatePicker(interactor.date)
            }
        }
    }
}
