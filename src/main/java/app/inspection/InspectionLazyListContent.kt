/*
 * Fills a LazyColumn with inspection photo slots, rendering each slot by its kind. It is a
 * function object taking LazyListScope, so it can be passed directly as LazyColumn content. Photo
 * slots and the send-photos button share one click callback that receives a Cell.
 */
package app.inspection

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import photo.Cell
import photo.PhotoSlot

/**
 * Captures the slot list and the click callback once; a new instance is needed to show a changed
 * list.
 */
class InspectionLazyListContent(
    private val items: List<PhotoSlot>,
    private val onClick: (Cell) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // LazyColumn keys must be unique, so the list must not hold two slots with the same
        // hashCode.
        scope.items(items = items, key = { item -> item.hashCode() }, itemContent = { item ->
            when (item) {
                is PhotoSlot.Photo -> {
                    // Each photo fills the width at the fixed _160sdp height.
                    PhotoItem(
                        item = item,
                        onClick = onClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(dimensionResource(id = com.intuit.sdp.R.dimen._160sdp))
                    )
                }
                is PhotoSlot.ButtonSendPhotos -> {
                    // The send button gets _10sdp of space above it and _6sdp below it.
                    SendPhotosButton(
                        item = item,
                        onClick = onClick,
                        modifier = Modifier.padding(
                            top = dimensionResource(id = com.intuit.sdp.R.dimen._10sdp),
                            bottom = dimensionResource(id = com.intuit.sdp.R.dimen._6sdp),
                        )
                    )
                }
            }
        })
    }

}
