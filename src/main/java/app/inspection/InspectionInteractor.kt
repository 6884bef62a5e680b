/*
 * Holds the inspection screen's state: six photo slots and a send button in a StateFlow, read
 * through InspectionInputPort. onAction opens capture for a slot by code 0–5, goes back, or starts
 * the upload. onPhotoSaved maps the same codes back to store each file path. The send button is
 * enabled once every slot has a path, disabled during the upload and re-enabled on failure, and
 * cancelling the scope deletes the photo folder in the background.
 */
package app.inspection

import app.inspection.photo.InspectionPhotoInteractor.PhotoCallback
import app.logging.Logger
import app.sheet.BaseController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.inspection.InspectionApiHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftEnd
import photo.Cell
import photo.PhotoSlot as Item
import photo.PhotoSlot.ButtonSendPhotos
import photo.PhotoSlot.ItemType
import photo.PhotoSlot.Photo
import photo.PhotoState
import ru.aldera.hivetaxidriverapp.ribs.inspection.InspectionRouter
import java.io.File

class InspectionInteractor(
    private val orderId: Long,
    private val inspectionApiHelper: InspectionApiHelper,
) : BaseController(), InspectionInputPort, PhotoCallback {

    /**
     * The initial state lists the six photo slots in capture order, followed by the send button;
     * onPhotoSaved and updateSendPhotoButton find entries by type, not by position.
     */
    val state: MutableStateFlow<PhotoState> = MutableStateFlow(
        PhotoState(
            listOf(
                Photo(ItemType.FRONT),
                Photo(ItemType.LEFT),
                Photo(ItemType.BACK),
                Photo(ItemType.RIGHT),
                Photo(ItemType.INNER_FRONT),
                Photo(ItemType.INNER_BACK),
                ButtonSendPhotos(ItemType.BUTTON_SEND_PHOTO),
            )
        )
    )
    override val stateFlow: StateFlow<PhotoState>
        get() = state

    override fun onAction(action: Cell) {
        when (action) {
            Cell.Placeholder -> Navigation.back(router)
            Cell.Loading -> sendPhotos()
            // photo type codes, the same ones that come back in onPhotoCreated
            is Cell.Slot -> when (action.itemType) {
                // Each slot type maps to the photo code 0–5 that onPhotoSaved converts back; the
                // send button type falls to the empty branch.
                ItemType.FRONT -> router.openInspectionPhoto(0)
                ItemType.LEFT -> router.openInspectionPhoto(1)
                ItemType.BACK -> router.openInspectionPhoto(2)
                ItemType.RIGHT -> router.openInspectionPhoto(3)
                ItemType.INNER_FRONT -> router.openInspectionPhoto(4)
                ItemType.INNER_BACK -> router.openInspectionPhoto(5)
                else -> {}
            } 
        }        
    }

    override fun didBecomeActive() {
        // Sent on every start, not only when the screen is cleared.
        WSShiftEnd.request()
    }

    override fun cancelScope() {
        super.cancelScope()
        // removes the folder holding the taken photos
        GlobalScope.launch(Dispatchers.IO) {
            // The whole parent folder of the first recorded photo path is removed, with anything
            // else in it; if no photo was taken, nothing is deleted.
            val filePaths = state.value.items.filterIsInstance<Photo>().mapNotNull { it.filePath }
            if (filePaths.isNotEmpty()) {
                File(filePaths.first()).parent?.let { delete(File(it)) }
            }
        }
    }
    
    private fun delete(f: File) {
        // Children are deleted first because File.delete fails on a non-empty directory; listFiles
        // returns null for a plain file, so the recursion stops there.
        f.listFiles()?.forEach { delete(it) }
        f.delete()
    }

    override fun onPhotoSaved(type: Byte, photoPath: String) {
        viewState.launch {
            // Codes outside 0–5 end the coroutine without touching the state.
            val itemType = when (type.toInt()) {
                0 -> ItemType.FRONT
                1 -> ItemType.LEFT
                2 -> ItemType.BACK
                3 -> ItemType.RIGHT
                4 -> ItemType.INNER_FRONT
                5 -> ItemType.INNER_BACK
                else -> return@launch
            }
            val list: MutableList<Item> = state.value.items.toMutableList()
            val ind = list.indexOfFirst { it.itemType == itemType }
            // A type missing from the list, or an entry that is not a Photo, leaves the state
            // unchanged.
            if (ind > -1) {
                (list[ind] as? Photo)?.let { photoItem ->
                    list[ind] = photoItem.copy(filePath = photoPath)
                    val photos: List<Photo> = list.filterIsInstance<Photo>()
                    // For example, after five of six photos the button stays disabled; the sixth
                    // saved path enables it, and retaking a photo keeps it enabled.
                    val isAllPhotos: Boolean = photos.all { it.filePath != null }
                    val lastActiveIndex: Int = list.indexOfLast { it is ButtonSendPhotos }
                    (list[lastActiveIndex] as ButtonSendPhotos).let {
                        list[lastActiveIndex] = it.copy(enabled = isAllPhotos)
                    }
                    state.value = PhotoState(list.toList())
                }
            }
        }        
    }

    private val router: InspectionRouter
        get() = requireRouter<InspectionRouter>()

    /**
     * Only the last send-button entry is rewritten; if the list has no button, the state is left
     * as is.
     */
    private fun updateSendPhotoButton(enabled: Boolean) {
        val items = state.value.items
        items
            .indexOfLast { it.itemType == ItemType.BUTTON_SEND_PHOTO }
            .takeIf { it > -1 }
            ?.let { index ->
                (items[index] as ButtonSendPhotos).also {
                    state.value = PhotoState(items.toMutableList().also { list -> list[index] = it.copy(enabled = enabled) }.toList())
                }
            }
    }

    private fun sendPhotos() {
        viewState.launch {
            // The items are read before the button change, so the upload uses the paths present
            // when the action arrived.
            val items = state.value.items
            updateSendPhotoButton(false)
            items.filterIsInstance<Photo>()
                .mapNotNull { it.filePath }
                .let {
                    withContext(Dispatchers.IO) {
                        try {
                            inspectionApiHelper.uploadPhotos(orderId, it)
                            withContext(Dispatchers.Main) { router.showPhotoSentDialog() }
                        } catch (e: Exception) {
                            // An HttpException with code 103 is handled the same as a successful
                            // upload.
                            if (e is HttpException && e.code() == 103) {
                                withContext(Dispatchers.Main) { router.showPhotoSentDialog() }
                            } else {
                                Logger.log(e)
                                withContext(Dispatchers.Main) { router.showPhotoErrorDialog() }
                                // Other errors are logged and shown in a dialog, and the button is
                                // re-enabled so the user can retry.
                                updateSendPhotoButton(true)
                            }
                        }
                    }
                }
        }
    }
}
