package tripinfo

/**
 * Plain class with no equals, so two instances with the same flags are not equal.
 */
class TripOptions(val cashAllowed: Boolean, val cardAllowed: Boolean, val bookingAllowed: Boolean)
