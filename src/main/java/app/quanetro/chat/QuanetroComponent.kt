/*
 * Wires the taximeter screen by hand. The getBuilder of QuanetroParentComponent returns an
 * ImplBuilder, which takes an order id and builds Impl. Impl creates one QuanetroInteractor lazily
 * from the parent's dependencies and hands the same getters on to the child screens by plain
 * delegation to the parent.
 */
package app.quanetro.chat

import app.di2.OrderDetailsBuilder
import app.di2.OrderDetailsComponent
import app.orderfinish.di.OrderFinishComponentHolder
import app.orderwork.ComponentBuilderProvider
import app.sheet.ComponentProvider
import calls.CallsBuilderProvider
import calls.orderCallsBuilder
import chat.ChatComponentBuilder
import dagger.internal.DoubleCheck
import dialog.DialogParentComponent
import javax.inject.Provider
import taximetermenuui.QuanetroMenuBuilderProvider
import ui.validateaddress.ValidateAddressBuilderProvider

/**
 * The taximeter screen (not manual mode): its interactor and the parents of the screens it opens — menu, finish,
 * destination check, route editor, order work, calls, chat and dialogs.
 */
interface QuanetroComponent : ComponentProvider<QuanetroInteractor>, QuanetroMenuBuilderProvider, OrderFinishComponentHolder,
    ValidateAddressBuilderProvider, ChatComponentBuilder, DialogParentComponent, CallsBuilderProvider,
    ComponentBuilderProvider {

    interface Builder {
        fun setOrderId(orderId: Long): Builder
        fun build(): QuanetroComponent
    }

    class Impl(private val parent: QuanetroParentComponent, orderId: Long) : QuanetroComponent {

        /**
         * Each Provider lambda reads the parent only when the factory's get runs. DoubleCheck runs
         * get once, on the first read of component, and keeps the interactor.
         */
        private val interactorProvider: Provider<QuanetroInteractor> = DoubleCheck.provider(QuanetroInteractorFactory(
            QuanetroModule(), Provider { orderId }, Provider { parent.driverState() }, Provider { parent.appConfig() },
            Provider { parent.settingsDriver() }, Provider { parent.locationTracker() }, Provider { parent.apiProvider() },
            Provider { parent.hiveBus() }
        ) as Provider<QuanetroInteractor>)

        override val component: QuanetroInteractor get() = interactorProvider.get()
        override fun driverState() = parent.driverState()
        override fun appConfig() = parent.appConfig()
        override fun soundPlayer() = parent.soundPlayer()
        override fun hiveBus() = parent.hiveBus()
        override fun locationTracker() = parent.locationTracker()
        override fun settingsDriver() = parent.settingsDriver()
        override fun apiProvider() = parent.apiProvider()
        /**
         * Returns a new OrderDetailsBuilder on each call, without using the parent.
         */
        override fun orderDetailsBuilder(): OrderDetailsComponent.Builder = OrderDetailsBuilder()
        /**
         * The calls sheet is built from this component's driver state: the order's client phone
         * and the first global phone number among the contacts.
         */
        override fun callsBuilder() = orderCallsBuilder(driverState())
    }

    class ImplBuilder(private val parent: QuanetroParentComponent) : Builder {
        private var orderId = 0L
        /**
         * Without this call, the order id stays 0 at build.
         */
        override fun setOrderId(orderId: Long) = apply { this.orderId = orderId }
        override fun build(): QuanetroComponent = Impl(parent, orderId)
    }
}
