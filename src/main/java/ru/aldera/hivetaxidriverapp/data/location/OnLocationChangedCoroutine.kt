/*
 * Handles one location update by stamping it with the app clock, smoothing its bearing and
 * announcing it as new on the bus and the event flow. A mock location stops there with a fake-GPS
 * event. An invalid one clears the stored location and reports a bad location. A valid fix cancels
 * the recheck and fallback jobs, updates the monitor's fix, location and speed refs, and is
 * announced as good.
 */
package ru.aldera.hivetaxidriverapp.data.location

import android.location.Location
import app.state.AppState
import app.theme.TimeUtils
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationFake
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNew
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood

internal suspend fun onLocationChanged(
    monitor: LocationMonitorImpl,
    location: Location?,
) {
    if (location != null) {
        location.time = TimeUtils.instance.timeMillis
        val previousLocation = monitor.lastLocationRef.get()
        // Without a previous stored location, the provider's own bearing is kept unchanged.
        location.bearing = previousLocation?.let { monitor.smoothBearing(it, location) } ?: location.bearing
    }
    // A null location is still posted as new, with a null converted location on the flow.
    monitor.bus.post(BusLocationNew(location))
    monitor.eventFlow.emit(value = AppState.NewLocation(location = location?.let(monitor::convertLocation)))
    if (location?.isFromMockProvider == true) {
        monitor.bus.post(BusLocationFake())
        monitor.eventFlow.emit(AppState.FakeGps)
        return
    }
    if (!monitor.isValidLocation(location)) {
        monitor.lastLocationRef.set(null)
        monitor.bus.post(BusLocationNewBad())
        monitor.eventFlow.emit(AppState.BadLocation)
        return
    }
    monitor.recheckJob?.cancel()
    monitor.recheckJob = null
    monitor.fallbackJob?.cancel()
    monitor.fallbackJob = null
    val freshLocation = location!!
    val convertedLocation = monitor.convertLocation(freshLocation)
    // The refs are set before the good-location events go out.
    monitor.currentFixRef.set(convertedLocation)
    monitor.lastLocationRef.set(freshLocation)
    monitor.speedRef.set(freshLocation.speed)

    monitor.bus.post(BusLocationNewGood(freshLocation, convertedLocation))
    monitor.eventFlow.emit(AppState.GoodLocation(location = convertedLocation))
}
