/*
 * Builder collects the ticket's type, id, client id and listener, and build passes them with the
 * parent into a new component. The component delegates PrinonoComponent to the parent, creates its
 * interactor on the first read of component, and gives itself as the parent of the create ticket
 * builder.
 */
package app.trip

import createticket.HitchhikeCreateTicketComponentImpl
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import javax.inject.Provider
import obnobex.PrinonoComponent

/**
 * Hand-written TicketInfoComponent in the style of Dagger's generated code: one interactor per
 * component, made by TicketInfoInteractorFactory from the builder's values and the parent's
 * dependencies. It opens the create ticket sheet (repeat) as a child.
 */
class TicketInfoComponentImpl private constructor(
    parent: PrinonoComponent,
    type: Byte,
    ticketId: Long,
    clientId: Long?,
    listener: TicketInfoInteractor.Listener?
) : TicketInfoComponent, PrinonoComponent by parent {

    /**
     * The type and ticket id are fixed values, while the client id and listener may be null and so
     * use createNullable. The API and config are read from the parent when the interactor is
     * created.
     */
    private val interactorProvider = DoubleCheck.provider(
        TicketInfoInteractorFactory.create(
            TicketInfoModule(), InstanceFactory.create(type), InstanceFactory.create(ticketId),
            InstanceFactory.createNullable(clientId), InstanceFactory.createNullable(listener),
            Provider { parent.prinonoApi() }, Provider { parent.appConfig() }
        ) as Provider<TicketInfoInteractor>
    )

    override val component: TicketInfoInteractor get() = interactorProvider.get()

    /**
     * Returns a new builder on each read, with this component as its parent.
     */
    override val createTicketBuilder get() = HitchhikeCreateTicketComponentImpl.Builder(this)

    class Builder(private val parent: PrinonoComponent) : TicketInfoComponent.Builder {
        // Values left unset stay at their defaults: type 0, ticket id 0, and a null client id and
        // listener.
        private var type: Byte = 0
        private var ticketId = 0L
        private var clientId: Long? = null
        private var listener: TicketInfoInteractor.Listener? = null

        override fun type(type: Byte) = apply { this.type = type }
        override fun ticketId(ticketId: Long) = apply { this.ticketId = ticketId }
        override fun clientId(clientId: Long?) = apply { this.clientId = clientId }
        override fun listener(listener: TicketInfoInteractor.Listener?) = apply { this.listener = listener }
        override fun build(): TicketInfoComponent = TicketInfoComponentImpl(parent, type, ticketId, clientId, listener)
    }
}
