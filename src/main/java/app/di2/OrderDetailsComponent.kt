/*
 * Component for the order details screen, built from an order id through its Builder.
 */
package app.di2

import app.sheet.ComponentProvider

interface OrderDetailsComponent: ComponentProvider<OrderDetailsInteractor> {
    interface Builder {
        fun orderId(orderId: Long): Builder
        fun build(): OrderDetailsComponent
    }
}
