package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import java.math.BigDecimal

/** One balance operation: a top-up (positive) or a charge. */
class Operation(val operationId: Long, val operationCost: BigDecimal, val dateTime: String)
