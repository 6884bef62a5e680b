/*
 * Late-arrival sheet component: the builder keeps an order id, and Impl makes one interactor for
 * it through DoubleCheck, returning the same instance on every read.
 */
package latearrival

import app.sheet.ComponentProvider
import dagger.internal.DoubleCheck
import javax.inject.Provider

interface OrderLateArrivalComponent : ComponentProvider<OrderLateArrivalInteractor> {
    interface Builder {
        fun orderId(orderId: Long): Builder
        fun build(): OrderLateArrivalComponent
    }

    class Impl(orderId: Long) : OrderLateArrivalComponent {
        private val interactorProvider: Provider<OrderLateArrivalInteractor> =
            DoubleCheck.provider(Provider { OrderLateArrivalInteractor(orderId) } as Provider<OrderLateArrivalInteractor>)

        override val component: OrderLateArrivalInteractor get() = interactorProvider.get()
    }

    class ImplBuilder : Builder {
        /**
         * If orderId is never called, the interactor is built for order id 0.
         */
        private var orderId = 0L
        override fun orderId(orderId: Long) = apply { this.orderId = orderId }
        override fun build(): OrderLateArrivalComponent = Impl(orderId)
    }
}
