package app.orderroute

import orderroute.OrderRouteComponent

/**
 * Implemented by a component whose screen opens the order route map.
 */
interface OrderRouteParentComponent {

    fun orderRouteBuilder(): OrderRouteComponent.Builder
}
