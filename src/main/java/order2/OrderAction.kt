package order2

/**
 * Declaration order sets each ordinal, so reordering changes ordinal values and comparisons.
 */
enum class OrderAction {
    START_SHIFT, ACCEPT_ORDER, DECLINE_ORDER, CONFIRM_ORDER
}
