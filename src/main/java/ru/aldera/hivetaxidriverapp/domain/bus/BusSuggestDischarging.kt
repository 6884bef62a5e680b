package ru.aldera.hivetaxidriverapp.domain.bus

/** Posted by OrderTracker once per ride when the driver nears its last stop: the discharge suggestion. */
class BusSuggestDischarging(val orderId: Long)
