package offer

import app.sheet.ComponentProvider
import orders.OrdersParentComponent

/**
 * Component of one offer; the offer's router also opens the orders screen from it.
 */
interface OfferBuilder : ComponentProvider<OfferInteractor>, OrdersParentComponent {

    interface Builder {
        fun setOrderId(orderId: Long): Builder
        fun build(): OfferBuilder
    }
}
