/*
 * Sealed set of list rows keyed by itemId: a header with an active flag, and a ticket with route,
 * date, cost, tags and active and new flags.
 */
package tickets

sealed class ListItem(open val itemId: Long) {

    data class Header(override val itemId: Long, val isActive: Boolean) : ListItem(itemId)

    data class Ticket(
        override val itemId: Long,
        val origin: String,
        val destination: String,
        val date: String,
        val cost: String,
        val tags: Tags,
        val isActive: Boolean,
        val isNewItem: Boolean = false
    ) : ListItem(itemId)
}
