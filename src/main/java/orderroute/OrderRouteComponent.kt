package orderroute

import app.sheet.ComponentProvider

/**
 * Component of the order route map; the builder takes the order whose route is shown.
 */
interface OrderRouteComponent : ComponentProvider<OrderRouteInteractor> {

    interface Builder {
        fun orderId(orderId: Long): Builder
        fun build(): OrderRouteComponent
    }
}
