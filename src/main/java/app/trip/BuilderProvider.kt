/*
 * Exposes a TicketInfoComponent builder to whatever creates the ticket info screen.
 */
package app.trip

interface BuilderProvider {
    val ticketInfoBuilder: TicketInfoComponent.Builder
}
