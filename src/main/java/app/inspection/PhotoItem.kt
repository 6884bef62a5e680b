/*
 * Draws two kinds of inspection list cells in Compose. Both report taps through the same
 * onClick(Cell) lambda: a photo slot sends Cell.Slot with its item type, and the send button sends
 * Cell.Loading, so the receiver tells them apart by the Cell it gets. Photo slots decode their
 * image file inside composition. Empty slots are labelled through photoTitle.
 */
package app.inspection

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import by.bertel.berteldriver.R
import photo.Cell
import photo.PhotoSlot

/**
 * One photo slot: the taken photo, or the side's name until it is taken. A tap opens the camera for the slot.
 */
@Composable
fun PhotoItem(item: PhotoSlot.Photo, onClick: (Cell) -> Unit, modifier: Modifier = Modifier) {
    // A tap sends Cell.Slot for the slot's type whether or not a photo is already there, so
    // retaking works the same as taking.
    Card(modifier = modifier.padding(dimensionResource(id = com.intuit.sdp.R.dimen._6sdp)).clickable { onClick(Cell.Slot(item.itemType)) }) {
        // remember is keyed on filePath. A new path decodes again, while recompositions with the
        // same path reuse the bitmap. A null path, or a file decodeFile cannot read, yields null.
        val bitmap = remember(item.filePath) { item.filePath?.let { BitmapFactory.decodeFile(it)?.asImageBitmap() } }
        Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
            if (bitmap != null) {
                Image(bitmap = bitmap, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            } else {
                // This branch also covers a path that exists but failed to decode.
                TitleText(text = stringResource(id = photoTitle(item.itemType)))
            }
        }
    }
}

/** The send button; enabled once every slot has its photo. */
@Composable
fun SendPhotosButton(item: PhotoSlot.ButtonSendPhotos, onClick: (Cell) -> Unit, modifier: Modifier = Modifier) {
    // This sends Cell.Loading rather than a slot. While item.enabled is false, taps are ignored.
    Button(onClick = { onClick(Cell.Loading) }, enabled = item.enabled, modifier = modifier.fillMaxWidth()) {
        Text(text = stringResource(id = R.string.inspection_send_photos))
    }
}

/**
 * The when has no else branch, so adding an ItemType without a mapping fails to compile.
 * BUTTON_SEND_PHOTO maps to the send button's own label.
 */
private fun photoTitle(type: PhotoSlot.ItemType) = when (type) {
    PhotoSlot.ItemType.FRONT -> R.string.inspection_photo_title_front
    PhotoSlot.ItemType.LEFT -> R.string.inspection_photo_title_left
    PhotoSlot.ItemType.BACK -> R.string.inspection_photo_title_back
    PhotoSlot.ItemType.RIGHT -> R.string.inspection_photo_title_right
    PhotoSlot.ItemType.INNER_FRONT -> R.string.inspection_photo_title_inner_front
    PhotoSlot.ItemType.INNER_BACK -> R.string.inspection_photo_title_inner_back
    PhotoSlot.ItemType.BUTTON_SEND_PHOTO -> R.string.inspection_send_photos
}
