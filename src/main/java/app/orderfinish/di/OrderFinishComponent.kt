/*
 * Assembles the order-finish graph. ImplBuilder collects an order id, and build() wires
 * OrderFinishInteractorFactory with providers that read that id and the holder's dependencies.
 * Impl then caches the resulting interactor behind DoubleCheck.
 */
package app.orderfinish.di

import app.sheet.ComponentProvider
import dagger.internal.DoubleCheck
import editdialog.EditDialogParentComponent
import javax.inject.Provider

interface OrderFinishComponent : ComponentProvider<OrderFinishInteractor>, EditDialogParentComponent {

    interface Builder {

        fun setOrderId(orderId: Long): Builder
        fun orderId(orderId: Long): Builder = setOrderId(orderId)

        fun build(): OrderFinishComponent
    }

    class Impl(factory: OrderFinishInteractorFactory) : OrderFinishComponent {
        /**
         * DoubleCheck runs the factory once, on first access, and returns that same interactor on
         * every later access.
         */
        private val interactorProvider: Provider<OrderFinishInteractor> =
            DoubleCheck.provider(factory as Provider<OrderFinishInteractor>)

        override val component: OrderFinishInteractor get() = interactorProvider.get()
    }

    class ImplBuilder(private val parent: OrderFinishComponentHolder) : Builder {
        /**
         * Stays 0 if setOrderId is never called. The provider lambda reads this field when the
         * interactor is first created, not when build() runs.
         */
        private var orderId = 0L
        override fun setOrderId(orderId: Long) = apply { this.orderId = orderId }
        override fun build(): OrderFinishComponent = Impl(OrderFinishInteractorFactory.create(
            OrderFinishModule(), Provider { orderId }, Provider { parent.driverState() }, Provider { parent.appConfig() }, Provider { parent.hiveBus() }
        ))
    }
}
