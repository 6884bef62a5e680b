package app.soundsettings

import app.sheet.BaseContract
import attachment.MediaAttachment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.b0_2
import ui.addresssearch.AddressItem

/**
 * Contract between the address search screen and its logic: the flows carry state to observe, and
 * the on* methods receive user actions.
 */
interface AddressSearchPresenter : BaseContract {
    val selectedPositionFlow: Flow<Int>
    val addressClickFlow: b0_2<MediaAttachment>
    val selectedAddressFlow: b0_2<MediaAttachment>
    val addressSearchTextFlow: b0_2<MediaAttachment>
    val searchHintFlow: b0_2<MediaAttachment>
    val currentAddressFlow: b0_2<MediaAttachment>
    val shouldClearQueryFlow: b0_2<MediaAttachment>
    val attachmentFlow: b0_2<MediaAttachment>
    val favoritesLoadedFlow: Flow<Boolean>

    fun onAddressClicked(item: AddressItem)
    /**
     * Takes a position index, unlike onAddressClicked, which takes the item itself.
     */
    fun onAddressSelected(index: Int)
    fun onClose()
    fun onToggleChanged(enabled: Boolean)
}
