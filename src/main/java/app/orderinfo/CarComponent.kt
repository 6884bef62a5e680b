/*
 * Declares a dependency component that provides an OrderInfoInteractor and also acts as parent for
 * order route and cars components; it is made through its nested builder.
 */
package app.orderinfo

import app.cars.CarsParentComponent
import app.orderroute.OrderRouteParentComponent
import app.sheet.ComponentProvider

interface CarComponent :
    ComponentProvider<OrderInfoInteractor>, OrderRouteParentComponent, CarsParentComponent {
    interface CarComponentBuilder {
        /**
         * The id given here is named carId but set through orderId; call it before build.
         */
        fun orderId(carId: Long): CarComponentBuilder
        fun build(): CarComponent
    }
}
