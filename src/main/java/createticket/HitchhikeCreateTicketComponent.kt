package createticket

import app.prinono.cars.PrinonoCarsComponent
import app.sheet.ComponentProvider
import prinono.addresses.PrinonoAddressesBuilderProvider
import prinono.tickettags.TicketTagsBuilderHolder
import ribs.hitchhikecreateticket.interactor.PrinonoCreateTicketInteractor

/**
 * The create ticket sheet, started from an optional draft; it is the parent of the address, car and
 * tags pickers it opens.
 */
interface HitchhikeCreateTicketComponent : ComponentProvider<PrinonoCreateTicketInteractor>,
    PrinonoAddressesBuilderProvider, PrinonoCarsComponent, TicketTagsBuilderHolder {

    interface Builder {
        fun draft(draft: PrinonoCreateTicketInteractor.TicketDraft?): Builder
        fun listener(listener: PrinonoCreateTicketInteractor.SelectionListener?): Builder
        fun build(): HitchhikeCreateTicketComponent
    }
}
