package dialog

/**
 * A screen's component implements this to open default dialogs; the dialog needs nothing from it.
 */
interface DialogParentComponent {
    fun defaultDialogBuilder(): DefaultDialogComponent.Builder = DialogBuilder.Builder(this)
}
