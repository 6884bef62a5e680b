/*
 * Gathers an order's display values: distance, payment, stops, note, address, pricing texts and
 * action.
 */
package order2

import app.model.PaymentMethod
import app.model.StopInfo

class OrderUi(
    val distance: String?,
    val distanceDetail: String?,
    val paymentType: PaymentMethod?,
    val items: List<StopInfo?>?,
    val routeVisible: Boolean,
    val note: String?,
    val noteVisible: Boolean,
    val address: String?,
    val bonusOffer: String?,
    val surcharge: String?,
    val subtitle: String?,
    val priceNote: String?,
    val action: OrderAction,
    isStopped: Boolean
)
