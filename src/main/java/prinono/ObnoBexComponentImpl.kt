/*
 * Supplies the client tickets screen's interactor and the builders for the screens it opens.
 * Everything else it needs comes from the parent PrinonoComponent, through delegation. Each child
 * builder gets this component as its parent, so the children reach the same dependencies.
 */
package prinono

import app.obnobex.interactor.ObnoBexInteractor
import app.trip.TicketInfoComponentImpl
import createticket.HitchhikeCreateTicketComponentImpl
import dagger.internal.DoubleCheck
import javax.inject.Provider
import obnobex.PrinonoComponent
import prinono.addresses.PrinonoAddressesComponentImpl
import prinono.tickettags.TicketTagsBuilder
import selribex.SelriBexBuilderImpl

/**
 * Hand-written ObnoBexComponent in the style of Dagger's generated code: one interactor per
 * component, built from the parent's dependencies; the child builders share this component.
 */
class ObnoBexComponentImpl private constructor(parent: PrinonoComponent) : ObnoBexComponent,
    PrinonoComponent by parent {

    /**
     * DoubleCheck builds the interactor on the first get and returns that same instance
     * afterwards, so the component holds one interactor.
     */
    private val interactorProvider = DoubleCheck.provider(Provider {
        ObnoBexInteractor(parent.prinonoApi(), parent.appConfig(), parent.locationTracker())
    } as Provider<ObnoBexInteractor>)

    override val component: ObnoBexInteractor get() = interactorProvider.get()

    /**
     * A new builder is made on every access; each one takes this component as its parent.
     */
    override val ticketInfoBuilder get() = TicketInfoComponentImpl.Builder(this)
    override val createTicketBuilder get() = HitchhikeCreateTicketComponentImpl.Builder(this)
    override val addressesBuilder get() = PrinonoAddressesComponentImpl.Builder(this)
    override fun selriBexBuilder() = SelriBexBuilderImpl.Builder(this)
    /**
     * Unlike the builders above, this one takes no parent and builds only from the tags and
     * callback it is given.
     */
    override fun ticketTagsBuilder() = TicketTagsBuilder()

    class Builder(private val parent: PrinonoComponent) : ObnoBexComponent.Builder {
        override fun build(): ObnoBexComponent = ObnoBexComponentImpl(parent)
    }
}
