/*
 * Briefly highlights one ticket in the list: it marks the ticket as new, emits its index with true
 * on loadingFlow, waits three seconds, then unmarks it, emits false, and finally clears the stored
 * ticket id on the main dispatcher.
 */
package selribex

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import tickets.ListItem

internal suspend fun SelriBexInteractor.findTargetTicketCoroutine(ticketId: Long) {
    // Найти тикет по ID
    val targetTicket = itemList.firstOrNull { item ->
        item.itemId == ticketId
    } as? ListItem.Ticket ?: return

    // Выделить тикет в списке
    val targetTicketIndex = itemList.indexOf(targetTicket)
    // Reached only when a Ticket with this id exists; otherwise the function has already returned
    // and clearTicketId is never called.
    itemList[targetTicketIndex] = targetTicket.copy(isNewItem = true)
    // Отобразить данные в списке
    loadingFlow.emit(Pair(targetTicketIndex, true))

    delay(3000)

    // Сбросить выделение тикета
    val targetTicketReset = itemList.firstOrNull {
        // The index is found again after the delay, so if the ticket moved from index 4 to 6, the
        // reset emits (6, false).
        it.itemId == ticketId
    } as? ListItem.Ticket

    if (targetTicketReset != null) {
        val targetTicketIndexReset = itemList.indexOf(targetTicketReset)
        itemList[targetTicketIndexReset] = targetTicketReset.copy(isNewItem = false)
        // Отобразить данные в списке
        loadingFlow.emit(Pair(targetTicketIndexReset, false))
    }

    withContext(Dispatchers.Main) { clearTicketId() }
}
