package app.trip

import app.sheet.ComponentProvider
import di.ParentComponent
import ribs.hitchhikecreateticket.interactor.PrinonoCreateTicketComponent

interface TicketInfoComponent : ComponentProvider<TicketInfoInteractor>,
    PrinonoCreateTicketComponent, ParentComponent {

    /**
     * Collects the ticket type, ticket id, optional client id and listener before building.
     */
    interface Builder {
        fun build(): TicketInfoComponent

        fun setType(type: Byte): Builder

        fun setTicketId(ticketId: Long): Builder

        fun setClientId(clientId: Long?): Builder

        fun setListener(listener: TicketInfoInteractor.Listener?): Builder
    }
}
