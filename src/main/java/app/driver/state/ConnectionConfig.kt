/*
 * Immutable pair of a connection's numeric id and its URL, with no behaviour.
 */
package app.driver.state

class ConnectionConfig(val connectionId: Long, val connectionUrl: String)
