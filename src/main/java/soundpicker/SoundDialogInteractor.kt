/*
 * Forwards the sound sheet's calls to the owner's callback and tags play and choose with the key
 * from SoundArgs. The sound list is the callback's own flow, and the preselected uri comes
 * straight from the args. Dismissing detaches this picker's router.
 */
package soundpicker

import app.sheet.BaseController
import attachment.MediaAttachment
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogRouter
import sound.SoundArgs
import sounddialog.SoundDialogContract

/** The sound picker: plays and stores the chosen sound for args' key through the owner's callback. */
class SoundDialogInteractor(private val callback: SoundDialogContract.Callback, private val args: SoundArgs) :
    BaseController(), SoundDialogViewModule {
    override val sounds get() = callback.getSounds()
    override val selectedSoundUri get() = args.soundUri

    /**
     * Only asks the callback to load. The list reaches the sheet later through sounds.
     */
    override fun showLoading() = callback.loadSounds()

    /**
     * A null sound is dropped here, so the callback is only called with a real sound.
     */
    override fun playSound(soundData: MediaAttachment?) {
        soundData?.let { callback.onPlay(args.soundKey, it) }
    }

    override fun chooseSound(soundData: MediaAttachment?) {
        soundData?.let { callback.onCheckChanged(args.soundKey, it) }
    }

    /**
     * requireRouter needs the attached router to be a SoundDialogRouter.
     */
    override fun onDismiss() {
        Navigation.detach(requireRouter<SoundDialogRouter>())
    }
}
