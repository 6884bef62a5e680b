package app.driver.state

/**
 * An order as the server lists it to the driver. Status: 2 driving to the client, 3 at the pickup, 4 ride under way
 * (taximeter), 5 completed, 7 preorder waiting for the driver's confirmation.
 */
class Order(@JvmField val id: Long, @JvmField var status: Int) {
    fun getStatus() = status
}
