/*
 * Closed set of eleven singleton ticket states. Because each is an object, states compare by
 * identity, and a when over them can be exhaustive.
 */
package app.ticket

sealed class TicketState {
    object InitialState : TicketState()

    object ClosedState : TicketState()

    object DraftState : TicketState()

    object ReadyState : TicketState()

    object CancelledState : TicketState()

    object LoadingState : TicketState()

    object IdleState : TicketState()

    object SubmittingState : TicketState()

    object ErrorState : TicketState()

    object EmptyState : TicketState()

    object SuccessState : TicketState()
}
