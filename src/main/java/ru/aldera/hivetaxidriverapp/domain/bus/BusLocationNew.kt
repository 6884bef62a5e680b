package ru.aldera.hivetaxidriverapp.domain.bus

import android.location.Location

/** Posted for every fix a provider delivers, before any check. */
class BusLocationNew(val location: Location?)
