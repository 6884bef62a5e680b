package tariff

/**
 * One driver plan row: cost is the formatted price, periodHours the plan's period, limit the order count (-1 none).
 */
data class DriverPlanModel(
    val id: String,
    val title: String,
    val comment: String?,
    val cost: String,
    var isSelected: Boolean,
    val periodHours: Int,
    val limit: Int
)
