/*
 * Announces a provider connection on the bus, and without suspending on the event flow, with the
 * current priority and the converted location, if any.
 */
package ru.aldera.hivetaxidriverapp.data.location

import android.location.Location
import app.state.AppState
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationProviderConnected

internal class ProviderConnectedLocationCallback(
    private val monitor: LocationMonitorImpl,
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        monitor.bus.post(BusLocationProviderConnected(location))
        monitor.eventFlow.tryEmit(AppState.ProviderConnected(monitor.getSettings().priority, location = location?.let(monitor::convertLocation)))
    }
}
