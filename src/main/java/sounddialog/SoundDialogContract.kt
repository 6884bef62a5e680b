package sounddialog

import attachment.MediaAttachment
import kotlinx.coroutines.flow.StateFlow

interface SoundDialogContract {
    /** The sound picker's owner: it holds the device's sounds (null until loaded), plays and stores the choice. */
    interface Callback {
        fun getSounds(): StateFlow<List<MediaAttachment>?>
        fun loadSounds()
        fun onPlay(soundKeyConstant: String, soundUiModel: MediaAttachment)
        fun onCheckChanged(soundKeyConstant: String, soundUiModel: MediaAttachment)
    }
}
