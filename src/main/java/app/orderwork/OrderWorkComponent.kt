/*
 * Wires the order-work screen of one order by hand. A parent that implements
 * ComponentBuilderProvider gets orderWorkBuilder, which returns an ImplBuilder, and build passes
 * the parent and the order id to Impl. Impl creates its interactor lazily from the parent's
 * dependencies and delegates the chat builder to the parent.
 */
package app.orderwork

import app.config.AppConfig
import app.driver.state.SettingsDriver
import app.location.LocationTracker
import app.sheet.ComponentProvider
import calls.orderCallsBuilder
import calls.CallsParent
import chat.ChatComponentBuilder
import dagger.internal.DoubleCheck
import dialog.DialogParentComponent
import javax.inject.Provider
import latearrival.OrderLateArrivalComponentBuilder
import orderwork.OrderWorkInteractor
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider

/** A parent component (main, taximeter) implements this to open an order's work screen; the app component's members serve. */
interface ComponentBuilderProvider : ChatComponentBuilder {
    fun locationTracker(): LocationTracker
    fun settingsDriver(): SettingsDriver
    fun appConfig(): AppConfig
    fun apiProvider(): ApiProvider
    /**
     * Each call returns a new ImplBuilder bound to this parent.
     */
    fun orderWorkBuilder(): OrderWorkComponent.Builder = OrderWorkComponent.ImplBuilder(this)
}

/** The order-work screen of one order; its children are the chat, calls, late-arrival sheet and the cancel dialog. */
interface OrderWorkComponent : ComponentProvider<OrderWorkInteractor>, ChatComponentBuilder, CallsParent,
    OrderLateArrivalComponentBuilder, DialogParentComponent {

    interface Builder {
        fun orderId(orderId: Long): Builder
        /**
         * Same as orderId, under the setter-style name.
         */
        fun setOrderId(orderId: Long): Builder = orderId(orderId)
        fun build(): OrderWorkComponent
    }

    class Impl(parent: ComponentBuilderProvider, orderId: Long) : OrderWorkComponent,
        ChatComponentBuilder by parent {
        /**
         * DoubleCheck creates the interactor on the first read of component and returns that same
         * one afterwards, so the parent's getters run at that moment and not at construction.
         */
        private val interactorProvider: Provider<OrderWorkInteractor> = DoubleCheck.provider(Provider {
            OrderWorkInteractor(orderId, parent.driverState(), parent.locationTracker(), parent.settingsDriver(), parent.appConfig(), hiveBus(),
                parent.apiProvider().centralLoginHelper)
        } as Provider<OrderWorkInteractor>)

        override val component: OrderWorkInteractor get() = interactorProvider.get()

        override fun callsBuilder() = orderCallsBuilder(driverState())
    }

    class ImplBuilder(private val parent: ComponentBuilderProvider) : Builder {
        private var orderId = 0L
        /**
         * If this is never called, the order id stays 0.
         */
        override fun orderId(orderId: Long) = apply { this.orderId = orderId }
        override fun build(): OrderWorkComponent = Impl(parent, orderId)
    }
}
