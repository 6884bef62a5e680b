package fontdialog

/**
 * A parent implements this to open the font dialog; the dialog takes the app's preferences itself.
 */
interface FontDialogComponentProvider {
    fun fontDialogBuilder(): FontDialogComponent.Builder = FontDialogComponentImpl.Builder()
}
