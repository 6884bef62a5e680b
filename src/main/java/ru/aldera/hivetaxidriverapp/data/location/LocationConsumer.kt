/*
 * Hands every location it receives to the monitor, which restarts its location job with it.
 */
package ru.aldera.hivetaxidriverapp.data.location

import android.location.Location

internal class LocationConsumer(
    private val monitor: LocationMonitorImpl,
) : (Location) -> Unit {
    override fun invoke(location: Location) {
        monitor.restartLocationJob(location)
    }
}
