package app.driver.state

/**
 * An order as the socket's order pushes carry it (only what the network layer reads so far: id and status).
 */
class Order(@JvmField val id: Long, @JvmField var status: Int)
