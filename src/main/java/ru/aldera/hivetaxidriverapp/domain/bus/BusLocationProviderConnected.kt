package ru.aldera.hivetaxidriverapp.domain.bus

import android.location.Location

/** Posted when a provider starts, with its last known fix. */
class BusLocationProviderConnected(val location: Location?)
