package selribex

import app.trip.TicketInfoComponentImpl
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import javax.inject.Provider
import obnobex.PrinonoComponent

/**
 * Hand-written SelriBexBuilder (the ticket history component) in the style of Dagger's generated
 * code: one interactor per component, made through SelriBexModule; it opens ticket info as a child.
 */
class SelriBexBuilderImpl private constructor(parent: PrinonoComponent, ticketId: Long?) : SelriBexBuilder,
    PrinonoComponent by parent {

    private val interactorProvider = DoubleCheck.provider(
        SelriBexInteractorFactory(
            SelriBexModule(), InstanceFactory.createNullable(ticketId), Provider { parent.prinonoApi() },
            Provider { parent.appConfig() }
        ) as Provider<SelriBexInteractor>
    )

    override val component: SelriBexInteractor get() = interactorProvider.get()

    override val ticketInfoBuilder get() = TicketInfoComponentImpl.Builder(this)

    class Builder(private val parent: PrinonoComponent) : SelriBexBuilder.Builder {
        private var ticketId: Long? = null

        override fun ticketId(ticketId: Long?) = apply { this.ticketId = ticketId }
        override fun build(): SelriBexBuilder = SelriBexBuilderImpl(parent, ticketId)
    }
}
