package ru.aldera.hivetaxidriverapp.domain.bus

/** Posted by OrderTracker once per preorder that needs the driver's confirmation. */
class BusNeedConfirmationOrder(val orderId: Long)
