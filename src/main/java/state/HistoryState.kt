package state

/** The earnings history screen: formatted totals, the period title and the chart's bars. */
data class HistoryState(
    val totalBalance: String,
    val averageCost: Int,
    val incomeFromOrders: String,
    val commission: String,
    val mileage: String,
    val dateTitle: String,
    val chartItems: List<HistoryChartItem>?,
    val selectedIndex: Float,
) {
    fun totalAmount() = totalBalance
    fun ordersCount() = averageCost
    fun ordersAmount() = incomeFromOrders
    fun commission() = commission
    fun mileage() = mileage
    fun period() = dateTitle
    fun entries() = chartItems
    fun position() = selectedIndex
}

/** One bar: its index on the x axis, the earnings and the time or day label. */
data class HistoryChartItem(val index: Int, val value: Float, val label: String) {
    fun x() = index.toFloat()
    fun y() = value
}
