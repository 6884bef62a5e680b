/*
 * Static entry points to the hideKeyboard extension; hide is an alias.
 */
package utils

import android.view.View
import app.theme.hideKeyboard

object KeyboardUtils {
    @JvmStatic
    fun hideKeyboard(view: View) = view.hideKeyboard()

    @JvmStatic
    fun hide(view: View) = hideKeyboard(view)
}
