package app.obnobex.interactor

import app.obnobex.model.ClickAction
import app.obnobex.model.TicketItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Jobs are run for clicks on the origin (type 0) and destination (type 1) filters.
 */
internal class AddressClickJob(
    private val type: Byte,
    private val action: ClickAction,
    private val interactor: ObnoBexInteractor
) {
    suspend fun run() {
        if (action == ClickAction.CLEAR) {
            val item = interactor.ticketsState.value.items[0]
            if (type.toInt() == 0) {
                interactor.pickupAddressId = null
                interactor.originName = null
                if (item is TicketItem.Draft) interactor.updateState(item.copy(originName = null))
            } else {
                interactor.destinationId = null
                interactor.destinationName = null
                if (item is TicketItem.Draft) interactor.updateState(item.copy(destinationName = null))
            }
            interactor.fetchClientTickets(reset = true)
        } else {
            // The address search is sorted around the driver, so it opens only with a known location.
            withContext(Dispatchers.Main) {
                interactor.locationMonitor.getSecondaryFix()?.let { interactor.router.openAddresses(type, it) }
                    ?: interactor.router.showLocationError()
            }
        }
    }
}
