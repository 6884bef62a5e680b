package app.state

/**
 * Location monitor status: when monitoring started (0 until the first tick), how many stale checks failed in all
 * and per provider (otherCount while fused, priorityOneCount while GPS), and the provider in use (0 GPS, 1 fused).
 */
data class LocationSettings(val time: Long, val count: Int, val otherCount: Int, val priorityOneCount: Int, val priority: Byte)
