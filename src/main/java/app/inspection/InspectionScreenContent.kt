/*
 * Draws the inspection screen's app bar with the localized title; a back press is sent to the port
 * as Cell.Placeholder, which leads to back navigation.
 */
package app.inspection

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import by.bertel.berteldriver.R
import photo.Cell

@Composable
fun InspectionScreenContent(view: InspectionInputPort) {
    AppBar(
        title = stringResource(id = R.string.inspection_title),
        onClickBack = { view.onAction(Cell.Placeholder) }
    )
}
