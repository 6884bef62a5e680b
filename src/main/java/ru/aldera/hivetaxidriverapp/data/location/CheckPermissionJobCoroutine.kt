package ru.aldera.hivetaxidriverapp.data.location

import app.state.AppState
import kotlinx.coroutines.delay

internal suspend fun checkPermissionJob(monitor: LocationMonitorImpl) {
    // Waits one minute, and the warning is skipped while the location is allowed.
    delay(timeMillis = 60_000L)
    if (!monitor.isLocationAllowed()) {
        monitor.eventFlow.emit(AppState.PermissionInfo)
    }
    monitor.recheckJob?.cancel()
    monitor.recheckJob = null
}
