package app.obnobex.model

import app.ticket.Tags

/** A row of the client tickets list: the filter head (Draft, always first) or a client ticket. */
sealed class TicketItem(open val id: Long) {

    /** The filter values shown in the head row; null where a filter is off. */
    data class Draft(
        val originName: String? = null,
        val destinationName: String? = null,
        val date: String? = null,
        val time: String? = null,
        val tags: Tags? = null
    ) : TicketItem(-1L) {
        fun isFilled() = originName != null || destinationName != null || date != null || time != null || tags != null
    }

    data class Ticket(
        override val id: Long,
        val clientId: Long,
        val origin: String,
        val destination: String,
        val desiredDateTime: String,
        val cost: String,
        val tags: Tags
    ) : TicketItem(id)
}
