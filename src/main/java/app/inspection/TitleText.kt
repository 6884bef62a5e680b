/*
 * Bold primary-coloured title text for the inspection app bars.
 */
package app.inspection

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import app.ui.appbar.boldFontFamily
import app.ui.appbar.dpToSp
import app.ui.appbar.textPrimaryColor

@Composable
fun TitleText(text: String) {
    Text(
        text = text,
        fontSize = dpToSp(dimensionResource(id = com.intuit.sdp.R.dimen._15sdp)),
        color = textPrimaryColor,
        fontFamily = boldFontFamily
    )
}
