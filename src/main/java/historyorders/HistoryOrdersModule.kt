/*
 * Empty class that carries only the Compose stability annotation.
 */
package historyorders

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class HistoryOrdersModule
