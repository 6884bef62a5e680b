package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import java.math.BigDecimal

/**
 * One payment operation of the driver's account; withDetails tells whether its details can be asked for.
 */
class Operation(val operationId: Long, val operationCost: BigDecimal, val paymentTypeName: String, val withDetails: Boolean)
