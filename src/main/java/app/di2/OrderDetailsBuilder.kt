package app.di2

/**
 * The builder a parent hands out through OrderDetailsParent.orderDetailsBuilder(): each build makes a
 * component with a new interactor for the order id set last.
 */
class OrderDetailsBuilder : OrderDetailsComponent.Builder {

    private var orderId = 0L

    override fun orderId(orderId: Long): OrderDetailsComponent.Builder = apply { this.orderId = orderId }

    override fun build(): OrderDetailsComponent {
        val interactor = OrderDetailsInteractor(orderId)
        return object : OrderDetailsComponent {
            override val component = interactor
        }
    }
}
