/*
 * Declares the order-details component, which provides the interactor and is built for one order
 * id.
 */
package app.dornevia

import app.sheet.ComponentProvider

interface DorneViaComponent : ComponentProvider<DorneViaInteractor> {
    interface Builder {
        fun setOrderId(orderId: Long): Builder

        fun build(): DorneViaComponent
    }
}
