package editdialog

/**
 * A parent implements this to hand out the edit dialog builder; the dialog needs nothing from it.
 */
interface EditDialogParentComponent {

    fun builder(): EditDialogBuilder.Builder = EditDialogComponentImpl.Builder()

    fun editDialogBuilder() = builder()
}
