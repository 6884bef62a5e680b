/*
 * Top-level helpers for parsing HTML into Spanned text, looking up theme attributes and scaling
 * text by a stored factor. There are also thin wrappers over the View and Float extensions in this
 * package.
 */
package app.theme

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import by.bertel.berteldriver.R

fun fromHtml(s: String?): Spanned {
    // From API 24 the flag-taking overload is used in legacy mode; older releases use the
    // single-argument form.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(s)
    }
}

@ColorInt
fun resolveColor(context: Context, attr: Int): Int {
    val typedValue = TypedValue()
    // Passing true follows attribute references to the final value, so data holds the color
    // itself.
    context.theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}

fun isLightTheme(context: Context): Boolean {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(R.attr.color_background, typedValue, true)
    // Compares the resource id the background attribute resolves to with the light background
    // color. Any other id counts as not light.
    return typedValue.resourceId == R.color.color_background_light_theme
}

fun scaleTextSizes(vararg textViews: TextView) {
    textViews.forEach { tv ->
        val prefs = tv.context.getSharedPreferences(
            "preferences_drivers",
            Context.MODE_PRIVATE
        )
        // A missing preference gives a factor of 1, which leaves sizes unchanged. Each call
        // multiplies the current size, so calling twice on the same view scales it twice.
        val defTextSize = prefs.getFloat("DefTextSize", 1f)

        // textSize is already in pixels, so keeping the pixel unit applies only the factor: 30 px
        // times 1.2 gives 36 px.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.textSize * defTextSize)
    }
}

fun getColorByAttr(context: Context, attr: Int) = resolveColor(context, attr)
fun isPortrait(view: View) = view.isPortrait()
fun hideKeyboard(view: View) = view.hideKeyboard()
fun formatOneDecimal(value: Float) = value.format1Decimal()
