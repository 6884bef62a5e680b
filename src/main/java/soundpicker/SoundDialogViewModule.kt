package soundpicker

import app.sheet.BaseContract
import attachment.MediaAttachment
import kotlinx.coroutines.flow.Flow

/** What the sound picker sheet calls: the sounds (null while loading), the stored choice's uri and the user's acts. */
interface SoundDialogViewModule : BaseContract {
    val sounds: Flow<List<MediaAttachment>?>
    val selectedSoundUri: String?
    fun showLoading()
    fun playSound(soundData: MediaAttachment?)
    fun chooseSound(soundData: MediaAttachment?)
    fun onDismiss()
}
