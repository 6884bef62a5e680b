package order

/**
 * Not a data class, so two addresses compare by identity only.
 */
class Address(
    val street: String?,
    val isPickup: Boolean,
    comment: String?,
    val apartment: String?,
    tags: List<String>?
) {
    // The passed comment and tags are not kept; both stay null.
    val comment: String? = comment
    val tags: List<String>? = tags
}
