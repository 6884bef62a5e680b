/*
 * Holds reusable composable icon lambdas for the inspection screens.
 */
package app.inspection

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import app.ui.appbar.textSecondaryColor

object ComposableIcons {
    /**
     * Stored as a composable lambda so it can be passed directly as IconButton content. The arrow
     * vector is sized with the _20sdp dimension and tinted with the secondary text colour.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = by.bertel.berteldriver.R.drawable.ic_arrow_back),
            contentDescription = "",
            modifier = Modifier.size(dimensionResource(id = com.intuit.sdp.R.dimen._20sdp)),
            tint = textSecondaryColor
        )
    }
}
