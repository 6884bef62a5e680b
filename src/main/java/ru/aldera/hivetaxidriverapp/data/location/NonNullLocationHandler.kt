package ru.aldera.hivetaxidriverapp.data.location

import android.location.Location
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class NonNullLocationHandler(
    private val monitor: LocationMonitorImpl,
) : Lambda<kotlin.Unit>(1), Function1<Location?, kotlin.Unit> {
    override fun invoke(location: Location?) {
        // Null locations are dropped silently, so only non-null fixes reach processLocation.
        if (location != null) {
            monitor.processLocation(location)
        }
    }
}
