/*
 * Holds the content drawn inside the withdrawal screen's continue button: a tinted card icon
 * followed by a one-line label, placed left to right and centred vertically. WithdrawalContent
 * passes buttonContent as its Button's content, so the lambda runs in that button's RowScope and
 * takes its size from the button's content padding.
 */
package ui.withdrawal

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.ui.appbar.dpToSp
import app.ui.appbar.getRegularFontFamily
import app.ui.appbar.getSuccessColor
import app.ui.appbar.getTextPrimaryColor
import com.intuit.sdp.R

object WithdrawalButtons {

    /**
     * Kept as a stored lambda value so it can be passed directly to Button's content parameter.
     * The inner Row fills the button width so that Arrangement.Start pins the icon and label to
     * the left instead of the centred placement a Material Button gives its content.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is a fixed 20sdp square drawn with FillBounds and tinted with the success
            // colour, so the drawable's own colours are replaced by that tint.
            Image(
                imageVector = ImageVector.vectorResource(id = by.bertel.berteldriver.R.drawable.ic_card),
                contentDescription = "card icon",
                modifier = Modifier
                    .padding(end = dimensionResource(id = R.dimen._13sdp))
                    .width(dimensionResource(id = R.dimen._20sdp))
                    .height(dimensionResource(id = R.dimen._20sdp)),
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(getSuccessColor())
            )
            // maxLines = 1 keeps the label on a single line. Its trailing padding matches the gap
            // after the icon.
            Text(
                text = stringResource(id = by.bertel.berteldriver.R.string.withdrawal_to_card),
                modifier = Modifier
                    .padding(end = dimensionResource(id = R.dimen._13sdp)),
                color = getTextPrimaryColor(),
                fontSize = dpToSp(dimensionResource(id = R.dimen._16sdp)),
                fontFamily = getRegularFontFamily(),
                maxLines = 1
            )
        }
    }
}
