/*
 * Lists the two payment methods offered, QIWI and card.
 */
package payment

enum class PaymentType {
    QIWI, CARD
}
