/*
 * Carries one driver balance as a BigDecimal, so the decimal value stays exact.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import java.math.BigDecimal

@StabilityInferred(parameters = 0)
class BusDriverBalanceChanged(val driverBalance: BigDecimal)
