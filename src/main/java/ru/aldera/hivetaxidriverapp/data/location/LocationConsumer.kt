package ru.aldera.hivetaxidriverapp.data.location

import android.location.Location
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class LocationConsumer(
    private val monitor: LocationMonitorImpl,
) : Lambda<kotlin.Unit>(1), Function1<Location, kotlin.Unit> {
    override fun invoke(location: Location) {
        // Every delivered location restarts the monitor's location job with that location.
        monitor.restartLocationJob(location)
    }
}
