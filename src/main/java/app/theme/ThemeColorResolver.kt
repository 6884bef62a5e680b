package app.theme

import android.content.Context
import androidx.annotation.ColorInt

/** Theme colour lookup under the names its callers use; resolveColor (TextUtils.kt) does the work. */
object ThemeColorResolver {
    @JvmStatic @ColorInt fun resolveColor(context: Context, attr: Int): Int = app.theme.resolveColor(context, attr)
    @JvmStatic @ColorInt fun resolve(context: Context, attr: Int): Int = resolveColor(context, attr)
}
