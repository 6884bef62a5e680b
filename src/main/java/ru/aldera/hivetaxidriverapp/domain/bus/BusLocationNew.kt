package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import android.location.Location

/**
 * A location fix arrived, valid or not.
 */
@StabilityInferred(parameters = 0)
class BusLocationNew(val location: Location?)
