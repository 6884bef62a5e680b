/*
 * Applies a tag-filter click to the interactor. Clear drops the stored tags, removes them from a
 * leading draft item and refetches tickets with reset; any other action opens tag selection.
 */
package app.obnobex.interactor

import app.obnobex.model.ClickAction
import app.obnobex.model.TicketItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TagsClickJob(
    private val action: ClickAction,
    private val interactor: ObnoBexInteractor
) {
    suspend fun run() {
        if (action == ClickAction.CLEAR) {
            interactor.tags = null
            val item = interactor.ticketsState.value.items[0]
            if (item is TicketItem.Draft) {
                interactor.updateState(item.copy(tags = null))
            }
            interactor.fetchClientTickets(reset = true)
        } else {
            // Only this branch switches to the main dispatcher; clearing runs on whatever context
            // called run.
            withContext(Dispatchers.Main) {
                interactor.router.openTicketTags(interactor.tags)
            }
        }
    }
}
