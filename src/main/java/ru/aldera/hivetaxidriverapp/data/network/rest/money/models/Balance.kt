package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import java.math.BigDecimal

/**
 * The amount the driver can withdraw.
 */
class Balance(val balance: BigDecimal)
