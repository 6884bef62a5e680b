package items

/** One found address of the prinono address search: its id, name and the name of the place it lies in. */
data class AddressItem(val id: Long, val name: String, val parentName: String?)
