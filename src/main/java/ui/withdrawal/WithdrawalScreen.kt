/*
 * Renders the withdrawal sheet as a top-aligned column: a bold title over a separator, the
 * formatted amount from WithdrawalState in the success colour, an availability caption, and a
 * full-width button that sends WithdrawalAction.Continue. The composable holds no state of its own
 * and redraws from whatever state it is given; WithdrawalPresenter supplies the amount already
 * formatted. Horizontal 13sdp insets are set on each child rather than on the column, so the
 * button can span the full width while the texts and divider stay inset.
 */
package ui.withdrawal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.theme.resolveColor
import app.ui.appbar.dpToSp
import app.ui.appbar.getBackgroundColor
import app.ui.appbar.getBoldFontFamily
import app.ui.appbar.getRegularFontFamily
import app.ui.appbar.getSuccessColor
import app.ui.appbar.getTextPrimaryColor
import app.ui.appbar.getTextSecondaryColor
import com.intuit.sdp.R
import ui.withdrawal.model.WithdrawalAction
import ui.withdrawal.model.WithdrawalState

/**
 * Only Continue is sent from here; Back is never produced by this composable.
 */
@Composable
fun WithdrawalContent(state: WithdrawalState, onAction: (WithdrawalAction) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                top = dimensionResource(id = R.dimen._25sdp),
                bottom = dimensionResource(id = R.dimen._20sdp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = by.bertel.berteldriver.R.string.withdrawal_title),
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen._13sdp),
                    end = dimensionResource(id = R.dimen._13sdp),
                    bottom = dimensionResource(id = R.dimen._13sdp),
                )
                .wrapContentSize(),
            color = getTextPrimaryColor(),
            fontSize = dpToSp(dimensionResource(id = R.dimen._18sdp)),
            fontFamily = getBoldFontFamily()
        )
        // Unlike the other colours, which come from helper getters, the divider colour is resolved
        // from the theme attribute color_separator through the current Context.
        Divider(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen._13sdp),
                    end = dimensionResource(id = R.dimen._13sdp),
                    bottom = dimensionResource(id = R.dimen._13sdp),
                ),
            color = Color(LocalContext.current.resolveColor(by.bertel.berteldriver.R.attr.color_separator))
        )
        // Single line with ellipsis, so a long amount with its currency suffix is cut off rather
        // than wrapped. At 25sdp it is the largest text on the sheet.
        Text(
            text = state.amount,
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen._13sdp)
                ),
            color = getSuccessColor(),
            fontSize = dpToSp(dimensionResource(id = R.dimen._25sdp)),
            fontFamily = getBoldFontFamily(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The 20sdp bottom padding sets the gap between this caption and the button.
        Text(
            text = stringResource(id = by.bertel.berteldriver.R.string.withdrawal_available),
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen._13sdp),
                    end = dimensionResource(id = R.dimen._13sdp),
                    bottom = dimensionResource(id = R.dimen._20sdp),
                ),
            color = getTextSecondaryColor(),
            fontSize = dpToSp(dimensionResource(id = R.dimen._14sdp)),
            fontFamily = getRegularFontFamily(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // elevation = null draws the button without a shadow, and its background comes from
        // getBackgroundColor rather than the Material primary colour. With wrapContentHeight, the
        // 20sdp top and bottom content padding decides how tall the button is.
        Button(
            onClick = { onAction(WithdrawalAction.Continue) },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            elevation = null,
            colors = ButtonDefaults.buttonColors(backgroundColor = getBackgroundColor()),
            contentPadding = PaddingValues(
                start = dimensionResource(id = R.dimen._13sdp),
                top = dimensionResource(id = R.dimen._20sdp),
                end = dimensionResource(id = R.dimen._13sdp),
                bottom = dimensionResource(id = R.dimen._20sdp)
            ),
            content = WithdrawalButtons.buttonContent
        )
    }
}
