/*
 * Holds one route stop: street, apartment, comment, tags and a pickup flag.
 */
package order

class Address(
    val street: String?,
    val isPickup: Boolean,
    comment: String?,
    val apartment: String?,
    tags: List<String>?
) {
    val comment: String? = comment
    val tags: List<String>? = tags
}
