package app.soundsettings

import app.sheet.BaseContract
import attachment.MediaAttachment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import sound.SoundArgs

/**
 * Contract between the sound settings screen and its logic: the flows carry each event's chosen sound (null: the
 * default), the volume in percent and the pre-order sound switch; the rest receive user actions.
 */
interface AddressSearchPresenter : BaseContract {
    val historyFlow: StateFlow<MediaAttachment?>
    val errorFlow: StateFlow<MediaAttachment?>
    val nearbyFlow: StateFlow<MediaAttachment?>
    val resultsFlow: StateFlow<MediaAttachment?>
    val navigationFlow: StateFlow<MediaAttachment?>
    val suggestionsFlow: StateFlow<MediaAttachment?>
    val favoritesFlow: StateFlow<MediaAttachment?>
    val countFlow: Flow<Int>
    val loadingFlow: Flow<Boolean>

    fun onAddressClicked(soundArgs: SoundArgs)
    /**
     * Takes the volume in percent.
     */
    fun onItemSelected(value: Int)
    fun setLoading(value: Boolean)
    fun onRetry()
}
