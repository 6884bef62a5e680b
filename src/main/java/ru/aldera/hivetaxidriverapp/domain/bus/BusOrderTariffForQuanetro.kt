package ru.aldera.hivetaxidriverapp.domain.bus

import app.driver.state.Order

/** Answer to order.tariff-for-quanetro: the order's taximeter tariff. */
class BusOrderTariffForQuanetro(val orderId: Long, val tariff: Order.Tariff?)
