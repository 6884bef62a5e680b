package app.standitem

/** One row of the stands list; id -1 is "no stand". Position and queue change as the queue moves. */
class StandItem(val id: Long, val name: String, var position: String?, var queueSize: String, var selected: Boolean)
