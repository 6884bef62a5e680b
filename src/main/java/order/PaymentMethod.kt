/*
 * Lists the three payment options an order can carry.
 */
package order

enum class PaymentMethod {
    CASH, CARD, CONTRACTOR
}
