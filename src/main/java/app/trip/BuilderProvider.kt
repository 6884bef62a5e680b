package app.trip

/**
 * Gives access to the ticket info component builder.
 */
interface BuilderProvider {
    val builder: TicketInfoComponent.Builder
}
