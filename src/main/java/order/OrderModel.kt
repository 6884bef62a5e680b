/*
 * Holds one order's display values, mostly as preformatted strings, together with a payment
 * method, an ordered list of address stops and a subsidy flag.
 */
package order

class OrderModel(
    distanceToDispatch: String?,
    val routeDistance: String,
    val paymentMethod: PaymentMethod,
    val addressesList: List<Address>,
    val isSubsidised: Boolean,
    val costModifier: String?,
    val clientCost: String,
    val costByBonuses: String?,
    val tariffShortTitle: String?,
    val driverCost: String?,
    val time: String
) {
    // The passed distance is kept as given.
    val distanceToDispatch: String? = distanceToDispatch

    // Never equal to anything, itself included.
    override fun equals(other: Any?): Boolean = false

    /**
     * Inherits the identity hash from Any, so two models with identical fields normally hash
     * differently.
     */
    override fun hashCode(): Int = super.hashCode()

    /**
     * Prints every property by name in constructor order; Address defines no toString, so each
     * stop shows only its class name and hash.
     */
    override fun toString(): String =
        "OrderModel(distanceToDispatch=$distanceToDispatch, routeDistance=$routeDistance, " +
            "paymentMethod=$paymentMethod, addressesList=$addressesList, isSubsidised=$isSubsidised, " +
            "costModifier=$costModifier, clientCost=$clientCost, costByBonuses=$costByBonuses, " +
            "tariffShortTitle=$tariffShortTitle, driverCost=$driverCost, time=$time)"
}
