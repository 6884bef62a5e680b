/*
 * A cell is either a placeholder, a loading marker, or a slot for one ItemType.
 */
package photo

sealed class Cell {
    object Placeholder : Cell()
    object Loading : Cell()
    class Slot(val itemType: PhotoSlot.ItemType) : Cell()
}
