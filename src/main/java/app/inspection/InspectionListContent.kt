/*
 * Scrollable list of inspection photo slots, driven by the caller's LazyListState.
 */
package app.inspection

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import photo.Cell
import photo.PhotoSlot

@Composable
fun InspectionListContent(
    items: List<PhotoSlot>,
    listState: LazyListState,
    onClick: (Cell) -> Unit,
) {

    // The list content comes from InspectionLazyListContent, which is rebuilt on each
    // recomposition.
    LazyColumn(
        state = listState,
        content = InspectionLazyListContent(items, onClick)
    )
}
