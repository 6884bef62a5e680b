package ru.aldera.hivetaxidriverapp.domain.bus

/** Posted when a fix is invalid or the last good fix went stale or location was switched off. */
class BusLocationNewBad
