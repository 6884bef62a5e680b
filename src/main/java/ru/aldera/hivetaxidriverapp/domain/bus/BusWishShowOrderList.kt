package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Open the order list of this type.
 */
@StabilityInferred(parameters = 0)
class BusWishShowOrderList(val orderType: Int)
