/*
 * Immutable ticket data. Every field except isTicketCreating defaults to null, and
 * isTicketCreating defaults to false, so TicketModel() gives an empty model.
 */
package app.ticket

data class TicketModel(
    val originId: Long? = null,
    val origin: String? = null,
    val destinationId: Long? = null,
    val destination: String? = null,
    val date: String? = null,
    val time: String? = null,
    val tags: Tags? = null,
    val car: String? = null,
    val cost: String? = null,
    val comment: String? = null,
    val driverCost: String? = null,
    val isTicketCreating: Boolean = false,
)
