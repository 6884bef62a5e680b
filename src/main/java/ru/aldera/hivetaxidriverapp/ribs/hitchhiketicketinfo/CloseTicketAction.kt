package ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.trip.TicketInfoInteractor

// Closes the ticket on the server, then reports the result on the main thread
internal suspend fun CloseTicketAction(interactor: TicketInfoInteractor){
    // Any failure is printed and returns early, so no listener call or reattach happens.
    try { interactor.api.closeTicket(interactor.ticketId) }
    catch (e: Exception){
        e.printStackTrace()
        return
    }
    // Listener and router are called on the main thread.
    withContext(Dispatchers.Main) { CloseTicketRefresh(interactor) }
}

private fun CloseTicketRefresh(interactor: TicketInfoInteractor){
    interactor.apply {
        listener?.onTicketSelected(ticketId, statusCode)
        ticketInfo.shouldReattach()
    }
}
