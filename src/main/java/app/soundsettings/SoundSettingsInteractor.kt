/*
 * Backs the sound settings screen by holding one state flow per stored sound key, plus a volume, a
 * preorder-sound toggle and the list of available sounds. It exposes these read-only through the
 * presenter's flow properties. The sound list starts loading when the interactor is built, and the
 * per-key sounds are reloaded from the player each time it becomes active. User actions (picking a
 * sound, changing volume, toggling, previewing) write through to the SoundPlayer and update the
 * matching flow so the view follows. Cancelling the scope also stops all playback.
 */
package app.soundsettings

import android.net.Uri
import app.settingsitem.SettingsItemPresenter
import app.sheet.BaseController
import app.sound.SoundPlayer
import sound.SoundArgs
import sounddialog.SoundDialogContract
import attachment.MediaAttachment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsRouter
import kotlin.math.roundToInt

/** Settings interactor. */
class SoundSettingsInteractor(private val soundPlayer: SoundPlayer) : BaseController(),
    SoundDialogContract.Callback,
    AddressSearchPresenter {
    /**
     * Null until the first list arrives; loadSounds relies on that null to decide whether to load
     * again.
     */
    private val sounds = MutableStateFlow<List<MediaAttachment>?>(null)

    override fun getSounds(): MutableStateFlow<List<MediaAttachment>?> = sounds

    private val gotNewOrderFlow = MutableStateFlow<MediaAttachment?>(null)
    private val orderOffer1Flow = MutableStateFlow<MediaAttachment?>(null)
    private val orderOffer2Flow = MutableStateFlow<MediaAttachment?>(null)

    /**
     * Each slot is published under a presenter property name, and the pairing is fixed here; for
     * example, errorFlow carries the order_offer1 sound.
     */
    override val errorFlow: StateFlow<MediaAttachment?> get() = orderOffer1Flow

    private val preOrderFlow = MutableStateFlow<MediaAttachment?>(null)

    override val resultsFlow: StateFlow<MediaAttachment?> get() = preOrderFlow

    private val pushSoundFlow = MutableStateFlow<MediaAttachment?>(null)

    override val suggestionsFlow: StateFlow<MediaAttachment?> get() = pushSoundFlow

    private val newsSoundFlow = MutableStateFlow<MediaAttachment?>(null)

    override val navigationFlow: StateFlow<MediaAttachment?> get() = newsSoundFlow

    private val closeTariffSoundFlow = MutableStateFlow<MediaAttachment?>(null)

    override val favoritesFlow: StateFlow<MediaAttachment?> get() = closeTariffSoundFlow

    /**
     * Holds the player's volume as a fraction, and countFlow scales it to a whole percentage, so
     * 0.37 is shown as 37.
     */
    private val volume = MutableStateFlow(soundPlayer.volume)

    override val countFlow: Flow<Int> get() = volume.map { (it * 100).roundToInt() }

    /**
     * Starts from the player's preorder flag and is kept in step by setLoading.
     */
    private val soundEnabled = MutableStateFlow(soundPlayer.isPreorderSoundEnabled)

    override val loadingFlow: Flow<Boolean> get() = soundEnabled

    override val historyFlow: StateFlow<MediaAttachment?> get() = gotNewOrderFlow

    override val nearbyFlow: StateFlow<MediaAttachment?> get() = orderOffer2Flow

    /**
     * Runs as soon as the interactor is built and keeps writing each emitted list into sounds for
     * as long as the flow emits.
     */
    private val loadSoundJob = viewState.launch(Dispatchers.IO) {
        soundPlayer.loadSoundList().collect {
            sounds.value = it
        }
    }

    /**
     * Starts a new load only when no list has arrived and the first job is no longer active, for
     * example after it ended without emitting; while that job runs, the call does nothing.
     */
    override fun loadSounds() {
        if (sounds.value == null && !loadSoundJob.isActive) {
            viewState.launch(Dispatchers.IO) {
                soundPlayer.loadSoundList().collect {
                    sounds.value = it
                }
            }
        }
    }

    /**
     * Loads the slots one after another in a single coroutine, and a key with no stored uri leaves
     * its slot null.
     */
    override fun didBecomeActive() {
        viewState.launch {
            updateDataFor(soundPlayer.getSoundUri("got_new_order"), gotNewOrderFlow)
            updateDataFor(soundPlayer.getSoundUri("order_offer1"), orderOffer1Flow)
            updateDataFor(soundPlayer.getSoundUri("order_offer2"), orderOffer2Flow)
            updateDataFor(soundPlayer.getSoundUri("pre_order"), preOrderFlow)
            updateDataFor(soundPlayer.getSoundUri("push_sound"), pushSoundFlow)
            updateDataFor(soundPlayer.getSoundUri("news_sound"), newsSoundFlow)
            updateDataFor(soundPlayer.getSoundUri("close_tariff_sound"), closeTariffSoundFlow)
        }
    }

    /**
     * Playback is stopped after the scope is cancelled, so a preview started by onPlay does not
     * outlive it.
     */
    override fun cancelScope() {
        super.cancelScope()
        soundPlayer.stopAll()
    }

    override fun onPlay(soundKeyConstant: String, soundUiModel: MediaAttachment) {
        soundPlayer.playSoundFor(soundKeyConstant, soundUiModel.uri)
    }

    /**
     * The router must be a SoundSettingsRouter; any other router type makes the cast throw
     * ClassCastException.
     */
    override fun onAddressClicked(soundArgs: SoundArgs) {
        (requireRouter() as SoundSettingsRouter).showSoundDialog(soundArgs)
    }

    /** The settings screen that opened this one: its volume row follows each volume set here. */
    var volumeListener: SettingsItemPresenter.Listener? = null

    /**
     * The value is a percentage: 50 becomes 0.5, which is stored, applied to the player and passed
     * to volumeListener if one is set.
     */
    override fun onItemSelected(value: Int) {
        val newVolume = value.toFloat() / 100f
        volume.value = newVolume
        soundPlayer.setVolume(newVolume)
        volumeListener?.setVolume(newVolume)
    }

    /**
     * The player is updated first, then soundEnabled, so loadingFlow emits the new state.
     */
    override fun setLoading(value: Boolean) {
        soundPlayer.setPreorderSoundEnabled(value)
        soundEnabled.value = value
    }

    /**
     * Goes back one step through Navigation, using the same cast router as onAddressClicked.
     */
    override fun onRetry() {
        val router = requireRouter() as SoundSettingsRouter
        Navigation.back(router)
    }

    /**
     * A null uri clears the slot without calling the player; otherwise the slot takes whatever
     * loadSoundData returns.
     */
    private suspend fun updateDataFor(uri: Uri?, flow: MutableStateFlow<MediaAttachment?>) {
        flow.value = uri?.let { soundPlayer.loadSoundData(uri) }
    }

    /**
     * The player is updated at once, the slot refresh is launched in viewState, and clearCache
     * runs without waiting for that refresh.
     */
    override fun onCheckChanged(soundKeyConstant: String, soundUiModel: MediaAttachment) {
        // id -1 marks the entry that clears the stored sound
        if (soundUiModel.id == -1) {
            soundPlayer.removeSound(soundKeyConstant)
        } else {
            // A non-clearing entry with a null uri saves nothing, but its slot is still refreshed
            // below and becomes null.
            soundUiModel.uri?.let {
                soundPlayer.saveSoundUri(soundKeyConstant, it)
            }
        }
        viewState.launch {
            updateSoundData(soundKeyConstant, soundUiModel.uri)
        }
        soundPlayer.clearCache()
    }

    /**
     * An unknown key matches no branch and leaves every slot unchanged.
     */
    private suspend fun updateSoundData(soundKey: String, uri: Uri?) {
        when (soundKey) {
            "got_new_order" -> updateDataFor(uri, gotNewOrderFlow)
            "order_offer1" -> updateDataFor(uri, orderOffer1Flow)
            "order_offer2" -> updateDataFor(uri, orderOffer2Flow)
            "pre_order" -> updateDataFor(uri, preOrderFlow)
            "push_sound" -> updateDataFor(uri, pushSoundFlow)
            "news_sound" -> updateDataFor(uri, newsSoundFlow)
            "close_tariff_sound" -> updateDataFor(uri, closeTariffSoundFlow)
        }
    }
}
