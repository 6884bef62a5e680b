package returntrip.address

/**
 * An empty class whose instance the return trip factory only null-checks.
 */
class ReturnTripModule
