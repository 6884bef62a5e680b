/*
 * Holds one order's display data, mostly as preformatted nullable strings, plus a payment method,
 * a list of stops and two flags. Equality, hashing and toString are written by hand over all
 * twelve constructor properties, so two instances with equal fields compare equal and hash alike.
 * A property added to the constructor must also be added to all three methods; otherwise instances
 * that differ only in that property will compare equal.
 */
package app.model

class OrderModel(
    val time: String?,
    val distanceToDispatch: String?,
    val routeDistance: String?,
    val paymentMethod: PaymentMethod?,
    val addressesList: List<StopInfo?>?,
    val isSubsidised: Boolean,
    val clientCost: String?,
    val costByBonuses: String?,
    val costModifier: String?,
    val isShowCostModifierValue: Boolean,
    val tariffShortTitle: String?,
    val driverCost: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Kotlin classes are final by default, so this rejects null and every object that is not
        // an OrderModel.
        if (other !is OrderModel) return false

        if (time != other.time) return false
        if (distanceToDispatch != other.distanceToDispatch) return false
        if (routeDistance != other.routeDistance) return false
        if (paymentMethod != other.paymentMethod) return false
        // List equality compares elements in order. StopInfo does not override equals, so stops
        // match only when they are the same instances.
        if (addressesList != other.addressesList) return false
        if (isSubsidised != other.isSubsidised) return false
        if (clientCost != other.clientCost) return false
        if (costByBonuses != other.costByBonuses) return false
        if (costModifier != other.costModifier) return false
        if (isShowCostModifierValue != other.isShowCostModifierValue) return false
        if (tariffShortTitle != other.tariffShortTitle) return false
        if (driverCost != other.driverCost) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0. Each later step multiplies by 31 before adding, so field order
        // changes the result. With every field null and both flags false, the hash is 0.
        var result = time?.hashCode() ?: 0
        result = 31 * result + (distanceToDispatch?.hashCode() ?: 0)
        result = 31 * result + (routeDistance?.hashCode() ?: 0)
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (addressesList?.hashCode() ?: 0)
        // Booleans add 1 for true and 0 for false, so the two flags still affect the hash.
        result = 31 * result + (if (isSubsidised) 1 else 0)
        result = 31 * result + (clientCost?.hashCode() ?: 0)
        result = 31 * result + (costByBonuses?.hashCode() ?: 0)
        result = 31 * result + (costModifier?.hashCode() ?: 0)
        result = 31 * result + (if (isShowCostModifierValue) 1 else 0)
        result = 31 * result + (tariffShortTitle?.hashCode() ?: 0)
        result = 31 * result + (driverCost?.hashCode() ?: 0)
        return result
    }

    /**
     * String concatenation prints null fields as the text "null".
     */
    override fun toString(): String = "OrderModel(time=" + time +
            ", distanceToDispatch=" + distanceToDispatch +
            ", routeDistance=" + routeDistance +
            ", paymentMethod=" + paymentMethod +
            ", addressesList=" + addressesList +
            ", isSubsidised=" + isSubsidised +
            ", clientCost=" + clientCost +
            ", costByBonuses=" + costByBonuses +
            ", costModifier=" + costModifier +
            ", isShowCostModifierValue=" + isShowCostModifierValue +
            ", tariffShortTitle=" + tariffShortTitle +
            ", driverCost=" + driverCost + ')'
}
