/*
 * Lays out the balance row of the money screen. The balance from the state always shows. A purse
 * column shows beside it only when purseName is not null. Both columns take weight 1f, so with a
 * purse each gets half the row.
 */
package app.money

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.appbar.getCostModifierColor
import app.ui.appbar.getSuccessColor
import by.bertel.berteldriver.R

@Composable
fun BalanceRowContent(
    state: MoneyState,
    purseName: String?,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The 7sdp end gap appears only when the purse column follows, and matches the purse's
        // 7sdp start gap to give a 14sdp split. Without a purse the balance fills the row and
        // keeps only its 20sdp bottom gap.
        LabeledText(
            value = state.balance,
            label = stringResource(R.string.money_balance),
            color = getCostModifierColor(),
            modifier = Modifier.weight(1f).padding(
                end = if (purseName != null) dimensionResource(com.intuit.sdp.R.dimen._7sdp) else 0.dp,
                bottom = dimensionResource(com.intuit.sdp.R.dimen._20sdp),
            ),
        )
        if (purseName != null)
        LabeledText(
            value = purseName,
            label = stringResource(R.string.money_purse),
            color = getSuccessColor(),
            modifier = Modifier.weight(1f).padding(
                start = dimensionResource(com.intuit.sdp.R.dimen._7sdp)
            ),
        )
    }
}
