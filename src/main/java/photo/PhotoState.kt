package photo

class PhotoState(
    val items: List<PhotoSlot>
) {
    // Never equal to anything, itself included.
    override fun equals(other: Any?): Boolean = false

    override fun hashCode(): Int = super.hashCode()

    /**
     * Prints the label State, not PhotoState, before the items.
     */
    override fun toString(): String = "State(itemsList=$items)"
}
