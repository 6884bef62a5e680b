package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import java.math.BigDecimal

/** The driver's balance available to withdraw. */
class Amount(val balance: BigDecimal)
