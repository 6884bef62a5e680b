/*
 * Holds a trip's display text values, option flags, and optional note and label.
 */
package tripinfo

class TripDetails(
    val date: String,
    val origin: String,
    val destination: String,
    val cost: String,
    val tags: TripOptions,
    val note: String?,
    val label: String?
)
