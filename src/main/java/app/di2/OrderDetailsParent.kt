/*
 * Implemented by a parent that hands out builders for order details components.
 */
package app.di2

interface OrderDetailsParent {
    fun orderDetailsBuilder(): OrderDetailsComponent.Builder
}
