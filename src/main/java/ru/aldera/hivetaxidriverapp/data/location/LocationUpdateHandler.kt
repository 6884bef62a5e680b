package ru.aldera.hivetaxidriverapp.data.location

import android.location.Location
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class LocationUpdateHandler(
    private val monitor: LocationMonitorImpl,
) : Lambda<kotlin.Unit>(1), Function1<Location?, kotlin.Unit> {
    /**
     * Same filtering as NonNullLocationHandler: a null update is ignored and never forwarded.
     */
    override fun invoke(location: Location?) {
        if (location != null) {
            monitor.processLocation(location)
        }
    }
}
