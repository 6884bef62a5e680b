/*
 * Represents entries of a photo list, either a photo slot or the send button, each tagged with an
 * ItemType.
 */
package photo

sealed class PhotoSlot(
    val photoPath: String?,
    open val itemType: ItemType
) {
    /**
     * Passes filePath up as photoPath, so both stay null until a path is given.
     */
    data class Photo(
        override val itemType: ItemType,
        val filePath: String? = null
    ) : PhotoSlot(filePath, itemType)

    /**
     * Always passes a null photoPath; enabled is false unless set.
     */
    data class ButtonSendPhotos(
        override val itemType: ItemType,
        val enabled: Boolean = false
    ) : PhotoSlot(null, itemType)


    enum class ItemType {
        FRONT,
        BACK,
        LEFT,
        RIGHT,
        INNER_FRONT,
        INNER_BACK,
        BUTTON_SEND_PHOTO
    }
}
