package orders

import app.sheet.ComponentProvider
import filter.FilterComponentProvider

/**
 * Component of the orders screen; it also gives the filter sheet its builder.
 */
interface OrdersComponent : ComponentProvider<OrdersInteractor>, FilterComponentProvider {

    interface Builder {
        fun withPosition(position: Int): Builder
        fun pagePosition(position: Int): Builder = withPosition(position)
        fun openPreOrderById(openPreOrderById: Boolean): Builder
        fun build(): OrdersComponent
    }
}

/**
 * Implemented by the components whose screens open the orders screen (home, main, offer).
 */
interface OrdersParentComponent {

    fun ordersBuilder(): OrdersComponent.Builder

    val ordersBuilder: OrdersComponent.Builder get() = ordersBuilder()
}

typealias OrdersComponentProvider = OrdersParentComponent

typealias OrdersBuilderProvider = OrdersParentComponent
