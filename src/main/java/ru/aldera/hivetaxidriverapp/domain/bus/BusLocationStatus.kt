package ru.aldera.hivetaxidriverapp.domain.bus

/** Posted when location on the device is switched on or off, or a fix went stale. */
class BusLocationStatus(val isEnabled: Boolean)
