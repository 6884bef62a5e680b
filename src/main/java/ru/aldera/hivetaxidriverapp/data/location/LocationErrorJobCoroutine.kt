/*
 * Waits three minutes and emits a location error if no location is stored by then, then cancels
 * and clears the monitor's fallback job.
 */
package ru.aldera.hivetaxidriverapp.data.location

import app.state.AppState
import kotlinx.coroutines.delay

internal suspend fun startLocationErrorJob(monitor: LocationMonitorImpl) {
    delay(timeMillis = 180_000L)
    if (monitor.lastLocationRef.get() == null) {
        monitor.eventFlow.emit(AppState.LocationError)
    }
    monitor.fallbackJob?.cancel()
    monitor.fallbackJob = null
}
