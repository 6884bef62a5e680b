package ru.aldera.hivetaxidriverapp.data.location

// Runs on every tick; the tick value itself is ignored.
@Suppress("UNUSED_PARAMETER")
internal suspend fun startMonitoring(monitor: LocationMonitorImpl, tick: Long) {
    // All per-tick work is in checkState; this wrapper adds none.
    monitor.checkState()
}
