package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Answer to orders.submit: the order was created.
 */
@StabilityInferred(parameters = 0)
class BusOrdersSubmit
