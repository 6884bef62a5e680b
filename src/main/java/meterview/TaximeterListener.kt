package meterview

/** What the ride's finish step (TariffChangeDialog) reports to a taximeter screen. */
interface TaximeterListener {
    /** The destination is to be checked; cantEdit: the route can't be edited there. */
    fun onQuanetroChanged(orderId: Long, cantEdit: Boolean)
    fun onFinishRide()
    fun onReject()
    fun onGpsNotAvailable()
}
