package prinono.tickettags

/**
 * An empty class whose instance the ticket tags factory only null-checks.
 */
class TicketTagsModule
