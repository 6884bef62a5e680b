/*
 * Pairs an integer count with a Long timestamp in one immutable holder.
 */
package app.model

class CountTimestamp(
    val count: Int,
    val timestamp: Long
)
