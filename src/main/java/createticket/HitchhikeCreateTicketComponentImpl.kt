/*
 * Builds the create ticket sheet's component: the Builder gathers an optional draft and listener,
 * and build() passes them with the parent into the private constructor. The interactor is made on
 * the first read of component and then reused. Everything else in PrinonoComponent is forwarded to
 * the parent by delegation, while the pickers' builders are made fresh on each call, with this
 * component as the addresses picker's parent.
 */
package createticket

import app.prinono.cars.PrinonoCarsBuilderImpl
import dagger.internal.DoubleCheck
import javax.inject.Provider
import obnobex.PrinonoComponent
import prinono.addresses.PrinonoAddressesComponentImpl
import prinono.tickettags.TicketTagsBuilder
import ribs.hitchhikecreateticket.interactor.PrinonoCreateTicketInteractor

/**
 * Hand-written HitchhikeCreateTicketComponent in the style of Dagger's generated code: one
 * interactor per component, built from the draft, the listener and the parent's dependencies.
 */
class HitchhikeCreateTicketComponentImpl private constructor(
    parent: PrinonoComponent,
    draft: PrinonoCreateTicketInteractor.TicketDraft?,
    listener: PrinonoCreateTicketInteractor.SelectionListener?
) : HitchhikeCreateTicketComponent, PrinonoComponent by parent {

    /**
     * The draft and listener are captured at construction, so later Builder calls do not reach a
     * component already built.
     */
    private val interactorProvider = DoubleCheck.provider(Provider {
        PrinonoCreateTicketInteractor(draft, listener, parent.prinonoApi(), parent.appConfig(), parent.locationTracker())
    } as Provider<PrinonoCreateTicketInteractor>)

    override val component: PrinonoCreateTicketInteractor get() = interactorProvider.get()

    /**
     * A new builder on each read, since the property has only a getter.
     */
    override val addressesBuilder get() = PrinonoAddressesComponentImpl.Builder(this)
    override fun carsBuilder() = PrinonoCarsBuilderImpl()
    override fun ticketTagsBuilder() = TicketTagsBuilder()

    class Builder(private val parent: PrinonoComponent) : HitchhikeCreateTicketComponent.Builder {
        private var draft: PrinonoCreateTicketInteractor.TicketDraft? = null
        private var listener: PrinonoCreateTicketInteractor.SelectionListener? = null

        override fun draft(draft: PrinonoCreateTicketInteractor.TicketDraft?) = apply { this.draft = draft }
        override fun listener(listener: PrinonoCreateTicketInteractor.SelectionListener?) = apply { this.listener = listener }
        override fun build(): HitchhikeCreateTicketComponent = HitchhikeCreateTicketComponentImpl(parent, draft, listener)
    }
}
