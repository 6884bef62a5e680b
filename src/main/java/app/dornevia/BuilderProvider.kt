/*
 * Lets a caller obtain a builder for the order-details component.
 */
package app.dornevia

interface BuilderProvider {
    fun createBuilder(): DorneViaComponent.Builder
}
