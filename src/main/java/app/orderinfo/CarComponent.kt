package app.orderinfo

import app.core.CoreDependencies
import app.screen.ScreenDependencies
import app.sheet.ComponentProvider

/**
 * One component exposes the OrderInfoInteractor provider plus core and screen dependencies.
 */
interface CarComponent :
    ComponentProvider<OrderInfoInteractor>, CoreDependencies, ScreenDependencies {
    interface CarComponentBuilder {
        /**
         * Returns the builder itself, so calls chain: setCarId(id).build().
         */
        fun setCarId(carId: Long): CarComponentBuilder
        fun build(): CarComponent
    }
}
