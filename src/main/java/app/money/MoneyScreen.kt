/*
 * Compose UI for the money screen: a top bar, the balance row, then the tabs' buttons in rows of
 * two. Every user action becomes a MoneyEvent passed to dispatch. State arrives as a parameter, so
 * the screen keeps nothing but the remembered row pairing.
 */
package app.money

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.ui.appbar.TopBar
import app.ui.appbar.dpToSp
import app.ui.appbar.getBackgroundColor
import app.ui.appbar.getBoldFontFamily
import app.ui.appbar.getRegularFontFamily
import app.ui.appbar.getTextPrimaryColor
import app.ui.appbar.getTextSecondaryColor
import app.ui.appbar.getToolbarColor
import by.bertel.berteldriver.R
import com.intuit.sdp.R as SdpR

/** The money screen: balance on top, then the tabs' buttons two to a row. */
@Composable
fun MoneyScreen(state: MoneyState, dispatch: (MoneyEvent) -> Unit) {
    // Recomputed only when tabs changes. chunked never yields an empty chunk, so it[0] always
    // exists. With an odd count the last second is null; for example, five tabs give (0,1), (2,3),
    // (4,null).
    val rows = remember(state.tabs) { state.tabs.chunked(2).map { Pair<MoneyTab?, MoneyTab?>(it[0], it.getOrNull(1)) } }
    Column(Modifier.fillMaxSize().background(getBackgroundColor())) {
        TopBar(stringResource(R.string.money_title)) { dispatch(BackClick) }
        LazyColumn(contentPadding = PaddingValues(dimensionResource(SdpR.dimen._13sdp))) {
            // The balance is a single fixed item ahead of the rows, so indexes inside items()
            // still count rows from 0.
            item { BalanceRowContent(state, null) }
            items(rows.size, contentType = ListIndexMapper(ActionLabelMapper, rows)) { index ->
                MoneyItemsContent(index, rows, dispatch)
            }
        }
    }
}

/**
 * Shows a value in large bold text over a smaller label in the secondary text colour.
 */
@Composable
fun LabeledText(value: String, label: String, color: Color, modifier: Modifier = Modifier) {
    Column(modifier) {
        Text(value, color = color, fontSize = dpToSp(dimensionResource(SdpR.dimen._20sdp)), fontFamily = getBoldFontFamily())
        Text(label, color = getTextSecondaryColor(), fontSize = dpToSp(dimensionResource(SdpR.dimen._12sdp)), fontFamily = getRegularFontFamily())
    }
}

@Composable
fun ActionButton(action: MoneyAction, modifier: Modifier, onClick: (MoneyTab) -> Unit) {
    // onClick receives the action's tab, not the MoneyAction itself.
    Button(
        onClick = { onClick(action.tab) },
        modifier = modifier,
        elevation = null,
        colors = ButtonDefaults.buttonColors(backgroundColor = getToolbarColor()),
    ) {
        Text(stringResource(action.title), color = getTextPrimaryColor(), fontFamily = getRegularFontFamily())
    }
}
