package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import android.location.Location

/**
 * The location provider connected; location is its first fix, if any.
 */
@StabilityInferred(parameters = 0)
class BusLocationProviderConnected(val location: Location?)
