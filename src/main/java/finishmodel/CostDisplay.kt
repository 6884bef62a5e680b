package finishmodel

/**
 * The bonuses paid on a finished order as the finish sheet shows them, and whether the driver may edit them.
 */
data class CostDisplay(val text: String, val editable: Boolean)
