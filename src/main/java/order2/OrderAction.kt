/*
 * Names the actions an order can offer, including beginning a shift.
 */
package order2

enum class OrderAction {
    BEGIN_SHIFT, ACCEPT, DECLINE, ACCEPT_AND_DECLINE
}
