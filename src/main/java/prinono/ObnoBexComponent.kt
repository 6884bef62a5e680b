package prinono

import app.obnobex.interactor.ObnoBexInteractor
import app.sheet.ComponentProvider
import app.trip.BuilderProvider
import createticket.HitchhikeCreateTicketBuilderProvider
import prinono.addresses.PrinonoAddressesBuilderProvider
import prinono.tickettags.TicketTagsBuilderHolder
import selribex.SelriBexParentComponent

/**
 * The client tickets screen; it is the parent of the ticket info, create ticket, addresses, history
 * and tags screens it opens.
 */
interface ObnoBexComponent : ComponentProvider<ObnoBexInteractor>, BuilderProvider,
    HitchhikeCreateTicketBuilderProvider, PrinonoAddressesBuilderProvider, SelriBexParentComponent,
    TicketTagsBuilderHolder {

    interface Builder {
        fun build(): ObnoBexComponent
    }
}
