package editdialog

/**
 * A parent implements this to hand out the edit dialog builder.
 */
interface EditDialogParentComponent {

    fun builder(): EditDialogBuilder.Builder
}
