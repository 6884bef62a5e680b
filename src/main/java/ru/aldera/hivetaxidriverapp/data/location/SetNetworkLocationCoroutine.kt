/*
 * Stores the network location as the latest raw one, then stops and drops the fused provider.
 */
package ru.aldera.hivetaxidriverapp.data.location

import android.location.Location

internal suspend fun setNetworkLocation(
    monitor: LocationMonitorImpl,
    location: Location,
) {
    monitor.lastRawLocationRef.set(location)
    monitor.fusedProvider?.stop()
    monitor.fusedProvider = null
}
