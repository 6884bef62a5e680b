/*
 * Dependency-graph contract for the ticket info screen. It supplies the interactor and acts as
 * parent for create-ticket and dialog children. Its builder takes the screen's type, ticket id,
 * optional client id and optional listener.
 */
package app.trip

import app.sheet.ComponentProvider
import dialog.DialogParentComponent
import createticket.HitchhikeCreateTicketBuilderProvider

interface TicketInfoComponent : ComponentProvider<TicketInfoInteractor>,
    HitchhikeCreateTicketBuilderProvider, DialogParentComponent {

    interface Builder {
        fun build(): TicketInfoComponent

        fun type(type: Byte): Builder

        fun ticketId(ticketId: Long): Builder

        fun clientId(clientId: Long?): Builder

        fun listener(listener: TicketInfoInteractor.Listener?): Builder
    }
}
