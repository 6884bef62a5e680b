package app.obnobex.model

/** The rows of the client tickets screen, filter head first. */
data class TicketsState(val items: List<TicketItem>)
