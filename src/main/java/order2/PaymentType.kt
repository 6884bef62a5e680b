/*
 * Lists the three payment kinds: cash, card and contractor.
 */
package order2

enum class PaymentType {
    CASH, CARD, CONTRACTOR
}
