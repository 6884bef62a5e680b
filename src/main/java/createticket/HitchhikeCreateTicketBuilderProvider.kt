package createticket

/**
 * A parent implements this to hand out the create ticket screen's builder.
 */
interface HitchhikeCreateTicketBuilderProvider {
    val createTicketBuilder: HitchhikeCreateTicketComponent.Builder
}
