/*
 * Hands out the builder that creates a CarComponent for an order.
 */
package app.orderinfo

interface BuilderProvider {
    fun orderInfoBuilder(): CarComponent.CarComponentBuilder
}
