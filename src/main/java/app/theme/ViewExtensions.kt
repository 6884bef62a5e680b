/*
 * Extension helpers for View visibility, orientation and the soft keyboard, plus float rounding
 * and millisecond duration text. The Context extensions and properties delegate to the top-level
 * functions in TextUtils.
 */
package app.theme

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.inputmethod.InputMethodManager

// true hides the view, false shows it
fun View.setGone(b: Boolean) = if (b) hide() else show()
fun View.show() { visibility = View.VISIBLE }
/**
 * GONE also removes the view from layout, unlike INVISIBLE.
 */
fun View.hide() { visibility = View.GONE }
fun View.isPortrait() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
/**
 * Rounds half up to one decimal by scaling by ten. For 2.46, scaling gives 24.6, whose fraction of
 * .6 bumps it to 25.6, which truncates to 25 and yields "2.5".
 */
fun Float.format1Decimal(): String {
    var value = this * 10
    if (value - value.toInt() >= .5f) value++
    return (value.toInt() / 10f).toString()
}

fun Long.timeToHMS(): String {
    // Converts milliseconds to h:mm:ss, or m:ss under an hour. 3725000 gives 3725 s and 62 min, so
    // h is 1 and the text is "1:02:05"; 65000 gives "1:05".
    var s = (this / 1000L)
    var m = (s / 60).toInt()
    val h = (m / 60).toInt()
    s %= 60
    m %= 60

    return buildString {
        if (h > 0) append(h).append(":")
        if (m < 10 && h > 0) append("0")
        append(m).append(":")
        if (s < 10) append("0")
        append(s)
    }
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
    // The type check also skips a null service.
    if (imm is InputMethodManager) {
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}

fun View.showKeyboard() {
    // Focus comes first because the input method attaches to the focused view.
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
    if (imm is InputMethodManager) {
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * The JvmName keeps this getter's JVM signature apart from the isPortrait() function.
 */
@get:JvmName("isPortraitValue")
val View.isPortrait get() = isPortrait()
fun Context.resolveColor(attr: Int) = resolveColor(this, attr)
fun Context.resolve(attr: Int) = resolveColor(this, attr)
fun Context.themeColor(attr: Int) = resolveColor(this, attr)
fun Context.isLightTheme() = isLightTheme(this)
/**
 * The JvmName keeps this getter's JVM signature apart from the isLightTheme() extension function.
 */
@get:JvmName("isLightThemeValue")
val Context.isLightTheme get() = isLightTheme(this)
