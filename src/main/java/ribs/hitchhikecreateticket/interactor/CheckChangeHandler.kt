package ribs.hitchhikecreateticket.interactor

import app.sheet.BaseContract
import app.ticket.TicketModel
import app.ticket.TicketState
import kotlinx.coroutines.flow.Flow

/**
 * Contract between the create-ticket sheet and its interactor: the sheet sends each tap as a
 * TicketState action and shows the TicketModel it gets (null until the cars and cost are loaded).
 */
interface CheckChangeHandler : BaseContract {
    fun onAction(action: TicketState)
    fun getState(): Flow<TicketModel?>
    fun close()
}
