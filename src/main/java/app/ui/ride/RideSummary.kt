package app.ui.ride

/**
 * Краткое описание заказа.
 */
class RideSummary(
    val rideId: Long,
    val date: String,
    val address: String,
    val cost: String,
)
