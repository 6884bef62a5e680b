/*
 * Renders one row of the money action grid, with up to two tabs side by side at equal weight.
 * Clicks reach the handler wrapped as ItemClick events. A missing second tab is filled with a
 * spacer, so a lone button keeps half the width.
 */
package app.money

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.MoneyItemsContent(
    index: Int,
    items: List<Pair<MoneyTab?, MoneyTab?>>,
    onClick: (MoneyEvent) -> Unit,
) {
    val item = items[index]

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A null first tab, or one whose actionFor gives null, leaves that slot empty. remember
        // keyed on onClick keeps the same lambda across recompositions until onClick changes.
        item.first?.actionFor()?.let { action ->
            ActionButton(
                action = action,
                modifier = Modifier.weight(1f).padding(0.dp).padding(end = dimensionResource(com.intuit.sdp.R.dimen._3sdp)),
                onClick = remember(onClick) { { tab: MoneyTab -> onClick(ItemClick(tab)) } }
            )
        }
        // The spacer appears only when second is null. A second tab whose actionFor gives null
        // adds no spacer, so the first button fills the row.
        if (item.second != null)
        item.second?.actionFor()?.let { action ->
            ActionButton(
                action = action,
                modifier = Modifier.weight(1f).padding(0.dp).padding(start = dimensionResource(com.intuit.sdp.R.dimen._3sdp)),
                onClick = remember(onClick) { { tab: MoneyTab -> onClick(ItemClick(tab)) } }
            )
        } else {
            Spacer(
                modifier = Modifier.fillMaxWidth().height(0.dp).weight(1f).padding(0.dp).padding(start = dimensionResource(com.intuit.sdp.R.dimen._3sdp))
            )
        }
    }


}
