package sounddialog

import soundpicker.SoundDialogComponent

/** A parent implements this to open the sound picker. */
interface SoundDialogParentComponent {
    fun builder(): SoundDialogComponent.Builder = SoundDialogComponent.Impl.Builder()
}
