/*
 * Builds a Compose top app bar with a back button, along with theme helpers that this bar and
 * other screens use. Colors come from theme attributes of the current Context through
 * resolveColor, so they follow that Context's theme. Fonts load from font resources. Sizes come
 * from sdp dimension resources and switch between portrait and landscape values through
 * LocalConfiguration. Every helper is @Composable because it reads composition locals, so it can
 * only run during composition. The trailing properties expose three helpers as getters.
 */
package app.ui.appbar

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.core.content.res.ResourcesCompat
import app.theme.resolveColor
import by.bertel.berteldriver.R
import com.intuit.sdp.R as SdpR

@Composable
fun TopBar(title: String, onBackPressedAction: () -> Unit) {
    // Title size and bar height both take a larger sdp value in portrait than in landscape: 17sdp
    // text and 47sdp height in portrait, 15sdp and 40sdp otherwise. Both are re-read on each
    // recomposition, so they change when the device rotates.
    TopAppBar(
        title = {
            Text(
                text = title,
                color = getTextPrimaryColor(),
                fontSize = dpToSp(
                    dimensionResource(
                        if (isPortrait()) SdpR.dimen._17sdp else SdpR.dimen._15sdp
                    )
                ),
                fontFamily = getBoldFontFamily()
            )
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(
                dimensionResource(
                    if(isPortrait()) {
                        SdpR.dimen._47sdp
                    } else {
                        SdpR.dimen._40sdp
                    }
                )
            ),
        navigationIcon = {
            IconButton(onClick = { onBackPressedAction() }) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow_back),
                    contentDescription = "",
                    modifier = Modifier.size(dimensionResource(SdpR.dimen._20sdp)),
                    tint = getTextSecondaryColor()
                )
            }
        },
        backgroundColor = getToolbarColor(),
        elevation = dimensionResource(SdpR.dimen._4sdp)
    )
}

@Composable
fun getBackgroundColor(): Color {
    // Color(Int) treats the resolved value as packed ARGB. Each call looks the attribute up again
    // and caches nothing.
    return Color(resolveColor(LocalContext.current, R.attr.color_background))
}

@Composable
fun getToolbarColor(): Color {
    return Color(resolveColor(LocalContext.current, R.attr.color_background_toolbar))
}

@Composable
fun getCostModifierColor(): Color {
    return Color(resolveColor(LocalContext.current, R.attr.color_cost_modifier))
}

@Composable
fun getDisabledColor(): Color {
    return Color(resolveColor(LocalContext.current, R.attr.color_disabled))
}

@Composable
fun getSuccessColor(): Color {
    return Color(resolveColor(LocalContext.current, R.attr.color_success))
}

@Composable
fun getTextDisabledColor(): Color {
    return Color(resolveColor(LocalContext.current, R.attr.color_text_disabled))
}

@Composable
fun getTextPrimaryColor(): Color {
    return Color(resolveColor(LocalContext.current, R.attr.color_text_primary))
}

@Composable
fun getTextSecondaryColor(): Color {
    return Color(resolveColor(LocalContext.current, R.attr.color_text_secondary))
}

/**
 * Dp.toSp divides by the current font scale, so the text renders at the given dp size whatever the
 * system font scale is; at scale 1.3, 17dp becomes about 13.08sp.
 */
@Composable
fun dpToSp(dp: Dp): TextUnit {
    return with(LocalDensity.current) { dp.toSp() }
}

@Composable
fun isPortrait(): Boolean{
    // Any orientation other than portrait, including undefined, counts as not portrait and selects
    // the landscape sizes.
    return LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
}

@Composable
fun getBoldFontFamily(): FontFamily {
    // The !! turns a null from getFont into a NullPointerException during composition.
    val font = ResourcesCompat.getFont(LocalContext.current, R.font.roboto_bold)!!
    return FontFamily(font)
}

@Composable
fun getRegularFontFamily(): FontFamily {
    val font = ResourcesCompat.getFont(LocalContext.current, R.font.roboto_regular)!!
    return FontFamily(font)
}

/**
 * Without an explicit name, this getter and the getTextPrimaryColor function would compile to the
 * same JVM method and clash.
 */
@get:JvmName("textPrimaryColorValue")
val textPrimaryColor: Color @Composable get() = getTextPrimaryColor()
@get:JvmName("textSecondaryColorValue")
val textSecondaryColor: Color @Composable get() = getTextSecondaryColor()
@get:JvmName("boldFontFamilyValue")
val boldFontFamily: FontFamily @Composable get() = getBoldFontFamily()
