/*
 * Holds a payment option's display name and image resource id.
 */
package payment

data class PaymentItemViewData(val name: String, val imageRes: Int)
