package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * An order's payment type changed.
 */
@StabilityInferred(parameters = 0)
class BusPaymentTypeChanged
