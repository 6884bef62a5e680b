package filtereditor

/**
 * What the editor shows. A null flag hides its row (the config turns that filter off); paymentType 0 is cash.
 */
data class FilterEditorState(
    val name: String,
    val costEnabled: Boolean?,
    val cost: String,
    val distanceEnabled: Boolean?,
    val distance: String,
    val paymentEnabled: Boolean?,
    val paymentType: Int
)
