package app.driver.state

/** A route point of an order as the order screens name it. */
typealias RouteStop = Order.Stop
