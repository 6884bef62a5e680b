/*
 * Lets a parent hand out builders for the ticket tags component.
 */
package prinono.tickettags

interface TicketTagsBuilderHolder {
    fun ticketTagsBuilder(): TicketTags.Builder
}
