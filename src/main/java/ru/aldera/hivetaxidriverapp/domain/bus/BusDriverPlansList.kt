package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_DriverPlan

/**
 * Answer to driver-plans.list: the plans on offer.
 */
@StabilityInferred(parameters = 0)
class BusDriverPlansList(val result: List<WS_DriverPlan>)
