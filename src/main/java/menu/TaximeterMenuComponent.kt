/*
 * Taximeter menu component: ImplBuilder keeps the parent and an order id, and Impl makes one
 * QuanetroMenuInteractor for that order through DoubleCheck, while forwarding order-details and
 * BuilderProvider calls to the parent.
 */
package menu

import app.briberen.BuilderProvider
import app.di2.OrderDetailsParent
import app.sheet.ComponentProvider
import dagger.internal.DoubleCheck
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.QuanetroMenuInteractor
import taximetermenuui.QuanetroMenuBuilderProvider

interface TaximeterMenuComponent : ComponentProvider<QuanetroMenuInteractor>, OrderDetailsParent, BuilderProvider {
    interface Builder {
        fun orderId(orderId: Long): Builder
        fun build(): TaximeterMenuComponent
    }

    class Impl(parent: QuanetroMenuBuilderProvider, orderId: Long) : TaximeterMenuComponent,
        OrderDetailsParent by parent, BuilderProvider by parent {
        private val interactorProvider: Provider<QuanetroMenuInteractor> =
            DoubleCheck.provider(Provider { QuanetroMenuInteractor(orderId) } as Provider<QuanetroMenuInteractor>)

        /**
         * Every read returns the same cached interactor.
         */
        override val component: QuanetroMenuInteractor get() = interactorProvider.get()
    }

    class ImplBuilder(private val parent: QuanetroMenuBuilderProvider) : Builder {
        /**
         * Without an orderId call, the menu is built for order id 0.
         */
        private var orderId = 0L
        override fun orderId(orderId: Long) = apply { this.orderId = orderId }
        override fun build(): TaximeterMenuComponent = Impl(parent, orderId)
    }
}
