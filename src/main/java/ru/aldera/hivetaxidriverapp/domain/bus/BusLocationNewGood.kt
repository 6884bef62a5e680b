package ru.aldera.hivetaxidriverapp.domain.bus

import android.location.Location
import camera.CameraState

/** Posted for a fix that passed the checks; it is sent to the server while the driver is busy. */
class BusLocationNewGood(val location: Location, val locationPoint: CameraState)
