package filtermodel

/**
 * Rows of the filter template list: a saved template, then the trailing "add" row.
 */
sealed class FilterListItem {

    data class FilterTemplateItem(
        val id: Long,
        val name: String,
        val cost: String?,
        val distance: String?,
        val paymentType: Boolean?,
        val isActive: Boolean
    ) : FilterListItem()

    object AddItem : FilterListItem()
}
