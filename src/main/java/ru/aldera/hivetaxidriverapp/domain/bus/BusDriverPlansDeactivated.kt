package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The driver's active plan was deactivated (answer or push).
 */
@StabilityInferred(parameters = 0)
class BusDriverPlansDeactivated
