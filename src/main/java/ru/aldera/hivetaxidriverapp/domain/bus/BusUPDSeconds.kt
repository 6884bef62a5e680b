package ru.aldera.hivetaxidriverapp.domain.bus

/** Posted by OrderTracker on each one-second tick. */
class BusUPDSeconds
