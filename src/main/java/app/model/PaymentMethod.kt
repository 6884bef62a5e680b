/*
 * Lists the three payment methods an order can carry.
 */
package app.model

enum class PaymentMethod {
    CASH,
    CARD,
    CONTRACTOR
}
