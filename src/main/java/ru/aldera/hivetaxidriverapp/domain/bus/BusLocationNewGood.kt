package ru.aldera.hivetaxidriverapp.domain.bus

import android.location.Location
import androidx.compose.runtime.internal.StabilityInferred
import location.LocationPoint

/**
 * A valid location fix: the platform's and the app's form of it.
 */
@StabilityInferred(parameters = 0)
class BusLocationNewGood(val location: Location, val locationPoint: LocationPoint)
