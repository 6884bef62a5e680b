/*
 * Forwards only non-null locations to the monitor's processing, ignoring null callbacks entirely.
 */
package ru.aldera.hivetaxidriverapp.data.location

import android.location.Location

internal class NonNullLocationHandler(
    private val monitor: LocationMonitorImpl,
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location != null) {
            monitor.processLocation(location)
        }
    }
}
