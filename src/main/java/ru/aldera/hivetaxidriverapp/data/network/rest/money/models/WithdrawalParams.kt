package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import java.math.BigDecimal

/**
 * A withdrawal to a card; id keeps a retried withdrawal the same one.
 */
class WithdrawalParams(val id: String, val amount: BigDecimal, val cardNumber: String)
