package app.filter

/**
 * The stored order filter: whether it is on and its templates (at most one active).
 */
data class FilterSettings(
    val enabled: Boolean = false,
    val templates: MutableList<FilterTemplate> = ArrayList()
) {
    /** Which kinds the active template narrows: radius (distance), tariff (cost), options (payment). */
    class Changes(val radiusChanged: Boolean, val tariffChanged: Boolean, val optionsChanged: Boolean)
    val changes get() = templates.firstOrNull { it.isActive }?.let { Changes(it.showDistance, it.showCost, it.showPayment) }

    /**
     * cost is the minimal order cost, distance the receiving radius, paymentType "cash" or "cashless".
     */
    data class FilterTemplate(
        val id: Long,
        val name: String,
        val isActive: Boolean,
        val showCost: Boolean,
        val cost: Int,
        val showDistance: Boolean,
        val distance: Double,
        val showPayment: Boolean,
        val paymentType: String
    )
}
