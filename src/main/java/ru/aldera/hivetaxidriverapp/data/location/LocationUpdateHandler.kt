/*
 * Sends non-null locations to the monitor for processing and silently drops null callbacks.
 */
package ru.aldera.hivetaxidriverapp.data.location

import android.location.Location

internal class LocationUpdateHandler(
    private val monitor: LocationMonitorImpl,
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location != null) {
            monitor.processLocation(location)
        }
    }
}
