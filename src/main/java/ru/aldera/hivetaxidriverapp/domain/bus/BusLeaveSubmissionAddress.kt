package ru.aldera.hivetaxidriverapp.domain.bus

/** Posted by OrderTracker once per order when the driver, moving, is over 200 m from the pickup while the client waits. */
class BusLeaveSubmissionAddress(val orderId: Long)
