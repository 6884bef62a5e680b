package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import java.math.BigDecimal

/** A withdrawal request; id is kept for a retry so the server sees one request. */
class WithdrawalParams(val id: String, val amount: BigDecimal, val cardNumber: String)
